/*
 * Supplies ProgramDownloadInteractor instances to Dagger from four providers: download center,
 * analytics manager, shared-mode repository and coroutine scope. The constructor and create() only
 * store the providers. get() resolves each provider once per call, in that order, and hands the
 * four values to newInstance, which calls the interactor's constructor.
 */
package com.m360.android.offline.download.core;

import com.m360.android.offline.download.AndroidDownloadCenter;
import com.m360.mobile.analytics.core.boundary.AnalyticsManager;
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProgramDownloadInteractor_Factory implements Factory<ProgramDownloadInteractor> {
  private final Provider<AndroidDownloadCenter> downloadCenterProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ProgramDownloadInteractor_Factory(
      Provider<AndroidDownloadCenter> downloadCenterProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.downloadCenterProvider = downloadCenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ProgramDownloadInteractor get() {
    // Each call yields a new interactor and queries every provider anew, so scoped providers hand
    // back shared objects while unscoped ones build fresh dependencies for this instance.
    return newInstance(downloadCenterProvider.get(), analyticsProvider.get(), sharedModeRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static ProgramDownloadInteractor_Factory create(
      Provider<AndroidDownloadCenter> downloadCenterProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ProgramDownloadInteractor_Factory(downloadCenterProvider, analyticsProvider, sharedModeRepositoryProvider, coroutineScopeProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build an interactor without providers;
   * the argument order matches the constructor's parameters.
   */
  public static ProgramDownloadInteractor newInstance(AndroidDownloadCenter downloadCenter,
      AnalyticsManager analytics, SharedModeRepository sharedModeRepository,
      CoroutineScope coroutineScope) {
    return new ProgramDownloadInteractor(downloadCenter, analytics, sharedModeRepository, coroutineScope);
  }
}
