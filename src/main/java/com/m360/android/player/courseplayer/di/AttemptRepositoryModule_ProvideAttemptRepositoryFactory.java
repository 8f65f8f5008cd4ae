/*
 * Supplies the AttemptRepository binding by delegating to
 * AttemptRepositoryModule.provideAttemptRepository. Each get() reads the offline flag and builds
 * both an online and an offline repository before calling the module, so both constructions happen
 * whatever value the flag holds, along with their cost and any failure. A null return from the
 * module is turned into a NullPointerException with a fixed message instead of being handed to
 * dependants.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.data.offline.OfflineAttemptRepository;
import com.m360.android.player.courseplayer.data.online.OnlineAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttemptRepositoryModule_ProvideAttemptRepositoryFactory implements Factory<AttemptRepository> {
  private final AttemptRepositoryModule module;

  /**
   * Unboxed to a primitive boolean when passed to provideAttemptRepository, so a null from this
   * provider throws NullPointerException.
   */
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider;

  private final Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider;

  public AttemptRepositoryModule_ProvideAttemptRepositoryFactory(AttemptRepositoryModule module,
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    this.module = module;
    this.playOfflineProvider = playOfflineProvider;
    this.onlineAttemptRepositoryProvider = onlineAttemptRepositoryProvider;
    this.offlineAttemptRepositoryProvider = offlineAttemptRepositoryProvider;
  }

  @Override
  public AttemptRepository get() {
    return provideAttemptRepository(module, playOfflineProvider.get(), onlineAttemptRepositoryProvider.get(), offlineAttemptRepositoryProvider.get());
  }

  public static AttemptRepositoryModule_ProvideAttemptRepositoryFactory create(
      AttemptRepositoryModule module, Provider<Boolean> playOfflineProvider,
      Provider<OnlineAttemptRepository> onlineAttemptRepositoryProvider,
      Provider<OfflineAttemptRepository> offlineAttemptRepositoryProvider) {
    return new AttemptRepositoryModule_ProvideAttemptRepositoryFactory(module, playOfflineProvider, onlineAttemptRepositoryProvider, offlineAttemptRepositoryProvider);
  }

  /**
   * Example: with the flag true, the module still receives the online repository as well as the
   * offline one; which object it returns is decided in the module, not here.
   */
  public static AttemptRepository provideAttemptRepository(AttemptRepositoryModule instance,
      boolean offline, OnlineAttemptRepository onlineAttemptRepository,
      OfflineAttemptRepository offlineAttemptRepository) {
    return Preconditions.checkNotNull(instance.provideAttemptRepository(offline, onlineAttemptRepository, offlineAttemptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
