/*
 * Builds UserHeaderUiModelMapper objects from one UserImageFactory provider, which get() resolves
 * on every call before newInstance passes the value to the constructor. Its UserImageFactory comes
 * from com.m360.mobile, not the com.m360.android.core type the edit-profile mapper factory uses,
 * so the two are separate bindings.
 */
package com.m360.android.profile.userprofile.ui;

import com.m360.mobile.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserHeaderUiModelMapper_Factory implements Factory<UserHeaderUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  public UserHeaderUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
  }

  @Override
  public UserHeaderUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get());
  }

  public static UserHeaderUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider) {
    return new UserHeaderUiModelMapper_Factory(userImageFactoryProvider);
  }

  public static UserHeaderUiModelMapper newInstance(UserImageFactory userImageFactory) {
    return new UserHeaderUiModelMapper(userImageFactory);
  }
}
