/*
 * Builds a LogoutInteractor from four dependencies: an AccountRepository, an AmplitudeManager, a
 * CacheContainerRegistry and an OfflineServiceLauncher. create stores one provider per dependency,
 * and get resolves all four and passes them to newInstance, which calls the constructor. Code that
 * already holds the four objects can also call newInstance to build the interactor without
 * providers. No null check is made, since the result comes straight from a constructor.
 */
package com.m360.android.core.account.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.amplitude.AmplitudeManager;
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher;
import com.m360.android.core.utils.cache.CacheContainerRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutInteractor_Factory implements Factory<LogoutInteractor> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AmplitudeManager> amplitudeManagerProvider;

  private final Provider<CacheContainerRegistry> cacheContainerRegistryProvider;

  private final Provider<OfflineServiceLauncher> serviceLauncherProvider;

  public LogoutInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<AmplitudeManager> amplitudeManagerProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider,
      Provider<OfflineServiceLauncher> serviceLauncherProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.amplitudeManagerProvider = amplitudeManagerProvider;
    this.cacheContainerRegistryProvider = cacheContainerRegistryProvider;
    this.serviceLauncherProvider = serviceLauncherProvider;
  }

  @Override
  public LogoutInteractor get() {
    // All four providers are queried on each call, in constructor parameter order, so a provider
    // that returns a new object each time yields a LogoutInteractor with fresh dependencies.
    return newInstance(accountRepositoryProvider.get(), amplitudeManagerProvider.get(), cacheContainerRegistryProvider.get(), serviceLauncherProvider.get());
  }

  public static LogoutInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AmplitudeManager> amplitudeManagerProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider,
      Provider<OfflineServiceLauncher> serviceLauncherProvider) {
    return new LogoutInteractor_Factory(accountRepositoryProvider, amplitudeManagerProvider, cacheContainerRegistryProvider, serviceLauncherProvider);
  }

  /**
   * Arguments go to the constructor unchanged, in the order it declares them.
   */
  public static LogoutInteractor newInstance(AccountRepository accountRepository,
      AmplitudeManager amplitudeManager, CacheContainerRegistry cacheContainerRegistry,
      OfflineServiceLauncher serviceLauncher) {
    return new LogoutInteractor(accountRepository, amplitudeManager, cacheContainerRegistry, serviceLauncher);
  }
}
