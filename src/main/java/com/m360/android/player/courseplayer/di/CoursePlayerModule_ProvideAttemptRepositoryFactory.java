/*
 * Supplies the AttemptRepository binding through the static provideAttemptRepository of
 * CoursePlayerModule itself, not through its companion object as the neighbouring factory does. It
 * gives that method the play-offline flag and both repository implementations, and the module
 * method decides which one to return.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.data.OfflineAttemptRepository;
import com.m360.android.player.courseplayer.data.OnlineAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_ProvideAttemptRepositoryFactory implements Factory<AttemptRepository> {
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider;

  private final Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider;

  public CoursePlayerModule_ProvideAttemptRepositoryFactory(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    this.playOfflineProvider = playOfflineProvider;
    this.onlineAttemptRepositoryProvider = onlineAttemptRepositoryProvider;
    this.offlineAttemptRepositoryProvider = offlineAttemptRepositoryProvider;
  }

  @Override
  public AttemptRepository get() {
    // Arguments are evaluated left to right: first the flag, then the online repository, then the
    // offline one, so both repositories are built whatever the flag's value.
    return provideAttemptRepository(playOfflineProvider.get(), onlineAttemptRepositoryProvider.get(), offlineAttemptRepositoryProvider.get());
  }

  public static CoursePlayerModule_ProvideAttemptRepositoryFactory create(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    return new CoursePlayerModule_ProvideAttemptRepositoryFactory(playOfflineProvider, onlineAttemptRepositoryProvider, offlineAttemptRepositoryProvider);
  }

  public static AttemptRepository provideAttemptRepository(boolean playOffline,
      OnlineAttemptRepository onlineAttemptRepository,
      OfflineAttemptRepository offlineAttemptRepository) {
    // A null from the module method raises NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(CoursePlayerModule.provideAttemptRepository(playOffline, onlineAttemptRepository, offlineAttemptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
