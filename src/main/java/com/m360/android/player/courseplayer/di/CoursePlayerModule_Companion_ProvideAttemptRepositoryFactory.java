/*
 * Supplies the AttemptRepository binding by delegating to provideAttemptRepository on the
 * companion object of CoursePlayerModule. It passes a play-offline flag along with both an online
 * and an offline repository. The choice between them is made inside that companion method; this
 * class only gathers the inputs and rejects a null result.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.data.OfflineAttemptRepository;
import com.m360.android.player.courseplayer.data.OnlineAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideAttemptRepositoryFactory implements Factory<AttemptRepository> {
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider;

  private final Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider;

  public CoursePlayerModule_Companion_ProvideAttemptRepositoryFactory(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    this.playOfflineProvider = playOfflineProvider;
    this.onlineAttemptRepositoryProvider = onlineAttemptRepositoryProvider;
    this.offlineAttemptRepositoryProvider = offlineAttemptRepositoryProvider;
  }

  @Override
  public AttemptRepository get() {
    // Both repositories are resolved before the choice is made, so both are obtained on every call
    // whatever the flag says; the Boolean from its provider is unboxed here, and a null flag would
    // throw NullPointerException.
    return provideAttemptRepository(playOfflineProvider.get(), onlineAttemptRepositoryProvider.get(), offlineAttemptRepositoryProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideAttemptRepositoryFactory create(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    return new CoursePlayerModule_Companion_ProvideAttemptRepositoryFactory(playOfflineProvider, onlineAttemptRepositoryProvider, offlineAttemptRepositoryProvider);
  }

  public static AttemptRepository provideAttemptRepository(boolean playOffline,
      OnlineAttemptRepository onlineAttemptRepository, OfflineAttemptRepository offlineAttemptRepository) {
    // checkNotNull throws with this message if the module method returns null, so a missing
    // repository fails at injection rather than at first use.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideAttemptRepository(playOffline, onlineAttemptRepository, offlineAttemptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
