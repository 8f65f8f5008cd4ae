/*
 * Creates UserUiModelMapper objects, each given the UserImageFactory returned by the stored
 * provider. These mappers feed ReactedUsersListMapper through its own factory.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter;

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
    // Builds a new mapper on every call; nothing is cached here.
    return newInstance(userImageFactoryProvider.get());
  }

  public static UserUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider) {
    return new UserUiModelMapper_Factory(userImageFactoryProvider);
  }

  /**
   * Constructs the mapper directly from a UserImageFactory the caller supplies.
   */
  public static UserUiModelMapper newInstance(UserImageFactory userImageFactory) {
    return new UserUiModelMapper(userImageFactory);
  }
}
