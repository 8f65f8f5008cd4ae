/*
 * Supplies an InitAttemptInteractor to Dagger by handing an offline flag and both an offline and
 * an online interactor to the static CourseLauncherModule.provideInitAttemptInteractor. The
 * providers are kept from construction and are read again on every get(), so no instance is cached
 * here.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.navigation.player.core.interactor.attempt.init.InitAttemptInteractor;
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOfflineAttemptInteractor;
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOnlineAttemptInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseLauncherModule_ProvideInitAttemptInteractorFactory implements Factory<InitAttemptInteractor> {
  private final Provider<Boolean> offlineProvider;

  private final Provider<InitOfflineAttemptInteractor> offlineInteractorProvider;

  private final Provider<InitOnlineAttemptInteractor> onlineInteractorProvider;

  public CourseLauncherModule_ProvideInitAttemptInteractorFactory(
      Provider<Boolean> offlineProvider,
      Provider<InitOfflineAttemptInteractor> offlineInteractorProvider,
      Provider<InitOnlineAttemptInteractor> onlineInteractorProvider) {
    this.offlineProvider = offlineProvider;
    this.offlineInteractorProvider = offlineInteractorProvider;
    this.onlineInteractorProvider = onlineInteractorProvider;
  }

  @Override
  public InitAttemptInteractor get() {
    // The flag and both interactors are resolved on every call regardless of the flag, so both
    // interactor bindings must exist. A null Boolean fails on unboxing first.
    return provideInitAttemptInteractor(offlineProvider.get().booleanValue(), offlineInteractorProvider.get(), onlineInteractorProvider.get());
  }

  public static CourseLauncherModule_ProvideInitAttemptInteractorFactory create(
      Provider<Boolean> offlineProvider,
      Provider<InitOfflineAttemptInteractor> offlineInteractorProvider,
      Provider<InitOnlineAttemptInteractor> onlineInteractorProvider) {
    return new CourseLauncherModule_ProvideInitAttemptInteractorFactory(offlineProvider, offlineInteractorProvider, onlineInteractorProvider);
  }

  /**
   * The module's result must be non-null. Otherwise Preconditions.checkNotNull throws
   * NullPointerException with the given message.
   */
  public static InitAttemptInteractor provideInitAttemptInteractor(boolean offline,
      InitOfflineAttemptInteractor offlineInteractor,
      InitOnlineAttemptInteractor onlineInteractor) {
    return Preconditions.checkNotNull(CourseLauncherModule.provideInitAttemptInteractor(offline, offlineInteractor, onlineInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
