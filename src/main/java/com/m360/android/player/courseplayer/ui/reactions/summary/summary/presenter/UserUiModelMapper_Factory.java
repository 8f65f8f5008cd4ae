/*
 * Supplies UserUiModelMapper instances to Dagger, fetching a UserImageFactory from its provider on
 * each get call.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter;

import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUiModelMapper_Factory implements Factory<UserUiModelMapper> {
  /**
   * Stays unresolved until get runs, so each mapper receives whatever instance the provider
   * returns at that moment.
   */
  private final Provider<UserImageFactory> userImageFactoryProvider;

  public UserUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
  }

  @Override
  public UserUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get());
  }

  public static UserUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider) {
    return new UserUiModelMapper_Factory(userImageFactoryProvider);
  }

  /**
   * Shared construction path for get and for direct callers that already hold an image factory.
   */
  public static UserUiModelMapper newInstance(UserImageFactory userImageFactory) {
    return new UserUiModelMapper(userImageFactory);
  }
}
