/*
 * Dagger factory that produces LaunchOfflineServiceInteractor from a provider of its one
 * dependency, an OfflineServiceLauncher.
 */
package com.m360.android.offline.sync.core.interactor;

import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchOfflineServiceInteractor_Factory implements Factory<LaunchOfflineServiceInteractor> {
  private final Provider<OfflineServiceLauncher> offlineServiceLauncherProvider;

  public LaunchOfflineServiceInteractor_Factory(
      Provider<OfflineServiceLauncher> offlineServiceLauncherProvider) {
    this.offlineServiceLauncherProvider = offlineServiceLauncherProvider;
  }

  /**
   * Every call builds a new interactor with whatever the launcher provider returns at that moment.
   */
  @Override
  public LaunchOfflineServiceInteractor get() {
    return newInstance(offlineServiceLauncherProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get runs.
   */
  public static LaunchOfflineServiceInteractor_Factory create(
      Provider<OfflineServiceLauncher> offlineServiceLauncherProvider) {
    return new LaunchOfflineServiceInteractor_Factory(offlineServiceLauncherProvider);
  }

  /**
   * Builds the interactor directly from a launcher already in hand; get delegates here.
   */
  public static LaunchOfflineServiceInteractor newInstance(
      OfflineServiceLauncher offlineServiceLauncher) {
    return new LaunchOfflineServiceInteractor(offlineServiceLauncher);
  }
}
