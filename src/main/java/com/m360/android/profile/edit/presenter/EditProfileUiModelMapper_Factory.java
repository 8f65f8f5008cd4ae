/*
 * Builds EditProfileUiModelMapper objects by taking a UserImageFactory and an Android Context from
 * two providers on each request and passing both to the mapper's constructor through newInstance.
 */
package com.m360.android.profile.edit.presenter;

import android.content.Context;

import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileUiModelMapper_Factory implements Factory<EditProfileUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<Context> contextProvider;

  public EditProfileUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider,
      Provider<Context> contextProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Both providers are resolved again on every call, and each call returns a new mapper. This
   * class keeps no cached instance, so any sharing depends on how the providers are bound.
   */
  @Override
  public EditProfileUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get(), contextProvider.get());
  }

  public static EditProfileUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider, Provider<Context> contextProvider) {
    return new EditProfileUiModelMapper_Factory(userImageFactoryProvider, contextProvider);
  }

  public static EditProfileUiModelMapper newInstance(UserImageFactory userImageFactory,
      Context context) {
    return new EditProfileUiModelMapper(userImageFactory, context);
  }
}
