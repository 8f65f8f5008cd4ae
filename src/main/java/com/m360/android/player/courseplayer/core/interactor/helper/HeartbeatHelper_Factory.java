/*
 * Builds HeartbeatHelper objects for Dagger from a course player repository and an attempt
 * repository, each supplied through a provider. create() only stores the providers, so nothing is
 * resolved until get() runs. Each get() asks both providers for a value and passes them to
 * newInstance, which calls the constructor, so this class never keeps a built helper.
 */
package com.m360.android.player.courseplayer.core.interactor.helper;

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatHelper_Factory implements Factory<HeartbeatHelper> {
  private final Provider<CoursePlayerRepository> playerRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public HeartbeatHelper_Factory(Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
  }

  @Override
  public HeartbeatHelper get() {
    // Providers are queried in constructor order, player repository first, on every call.
    return newInstance(playerRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  public static HeartbeatHelper_Factory create(
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new HeartbeatHelper_Factory(playerRepositoryProvider, attemptRepositoryProvider);
  }

  public static HeartbeatHelper newInstance(CoursePlayerRepository playerRepository,
      AttemptRepository attemptRepository) {
    return new HeartbeatHelper(playerRepository, attemptRepository);
  }
}
