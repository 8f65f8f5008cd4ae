/*
 * Supplies PlayerReactionUiModelMapper instances to Dagger, taking a UserImageFactory from its
 * provider each time one is requested.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.presenter;

import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerReactionUiModelMapper_Factory implements Factory<PlayerReactionUiModelMapper> {
  /**
   * The provider is queried on every get call, so whether mappers share one image factory depends
   * on how the provider is bound.
   */
  private final Provider<UserImageFactory> userImageFactoryProvider;

  public PlayerReactionUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
  }

  @Override
  public PlayerReactionUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get());
  }

  public static PlayerReactionUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider) {
    return new PlayerReactionUiModelMapper_Factory(userImageFactoryProvider);
  }

  /**
   * Static construction path that get delegates to; it can also be called directly by code that
   * already holds a UserImageFactory.
   */
  public static PlayerReactionUiModelMapper newInstance(UserImageFactory userImageFactory) {
    return new PlayerReactionUiModelMapper(userImageFactory);
  }
}
