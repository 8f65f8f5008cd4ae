/*
 * Supplies an InitAttemptInteractor to Dagger from an offline flag and two concrete interactors,
 * one offline and one online, by calling
 * CourseLauncherModule.Companion.provideInitAttemptInteractor. The providers are stored at
 * construction and read only inside get(), and each get() runs the module method anew.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.navigation.player.core.interactor.attempt.init.InitAttemptInteractor;
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOfflineAttemptInteractor;
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOnlineAttemptInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseLauncherModule_Companion_ProvideInitAttemptInteractorFactory implements Factory<InitAttemptInteractor> {
  private final Provider<Boolean> offlineProvider;

  private final Provider<InitOfflineAttemptInteractor> offlineInteractorProvider;

  private final Provider<InitOnlineAttemptInteractor> onlineInteractorProvider;

  public CourseLauncherModule_Companion_ProvideInitAttemptInteractorFactory(
      Provider<Boolean> offlineProvider,
      Provider<InitOfflineAttemptInteractor> offlineInteractorProvider,
      Provider<InitOnlineAttemptInteractor> onlineInteractorProvider) {
    this.offlineProvider = offlineProvider;
    this.offlineInteractorProvider = offlineInteractorProvider;
    this.onlineInteractorProvider = onlineInteractorProvider;
  }

  @Override
  public InitAttemptInteractor get() {
    // Both the offline and the online interactor are requested on every call, whatever the flag's
    // value, so both bindings must be resolvable in this graph. A null Boolean from
    // offlineProvider throws on unboxing before either interactor is requested.
    return provideInitAttemptInteractor(offlineProvider.get().booleanValue(), offlineInteractorProvider.get(), onlineInteractorProvider.get());
  }

  public static CourseLauncherModule_Companion_ProvideInitAttemptInteractorFactory create(
      Provider<Boolean> offlineProvider,
      Provider<InitOfflineAttemptInteractor> offlineInteractorProvider,
      Provider<InitOnlineAttemptInteractor> onlineInteractorProvider) {
    return new CourseLauncherModule_Companion_ProvideInitAttemptInteractorFactory(offlineProvider, offlineInteractorProvider, onlineInteractorProvider);
  }

  /**
   * Passes the flag and both interactors straight to the module. Preconditions.checkNotNull throws
   * NullPointerException with the given message if the module returns null.
   */
  public static InitAttemptInteractor provideInitAttemptInteractor(boolean offline,
      InitOfflineAttemptInteractor offlineInteractor,
      InitOnlineAttemptInteractor onlineInteractor) {
    return Preconditions.checkNotNull(CourseLauncherModule.Companion.provideInitAttemptInteractor(offline, offlineInteractor, onlineInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
