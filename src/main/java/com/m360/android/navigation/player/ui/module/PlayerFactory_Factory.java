/*
 * Creates PlayerFactory objects, each given the DebugRepository that the stored Provider returns
 * when get() is called.
 */
package com.m360.android.navigation.player.ui.module;

import com.m360.android.core.debug.core.boundary.DebugRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory_Factory implements Factory<PlayerFactory> {
  private final Provider<DebugRepository> debugRepositoryProvider;

  public PlayerFactory_Factory(Provider<DebugRepository> debugRepositoryProvider) {
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public PlayerFactory get() {
    // No caching takes place: each call constructs a new PlayerFactory.
    return newInstance(debugRepositoryProvider.get());
  }

  public static PlayerFactory_Factory create(Provider<DebugRepository> debugRepositoryProvider) {
    return new PlayerFactory_Factory(debugRepositoryProvider);
  }

  /**
   * Direct construction path, used without a Provider.
   */
  public static PlayerFactory newInstance(DebugRepository debugRepository) {
    return new PlayerFactory(debugRepository);
  }
}
