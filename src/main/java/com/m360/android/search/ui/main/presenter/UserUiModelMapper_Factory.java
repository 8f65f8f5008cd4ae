/*
 * Builds UserUiModelMapper objects for Dagger, each from one UserImageFactory. get() resolves the
 * image-factory provider on every call and forwards it to newInstance, which calls the
 * constructor.
 */
package com.m360.android.search.ui.main.presenter;

import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUiModelMapper_Factory implements Factory<UserUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  public UserUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
  }

  @Override
  public UserUiModelMapper get() {
    // Whether the UserImageFactory is shared between mappers depends on how its provider is
    // scoped, not on this class.
    return newInstance(userImageFactoryProvider.get());
  }

  public static UserUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider) {
    return new UserUiModelMapper_Factory(userImageFactoryProvider);
  }

  public static UserUiModelMapper newInstance(UserImageFactory userImageFactory) {
    // Direct constructor call with no null check on the argument.
    return new UserUiModelMapper(userImageFactory);
  }
}
