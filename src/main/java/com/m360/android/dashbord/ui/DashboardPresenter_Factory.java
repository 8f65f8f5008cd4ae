/*
 * Builds DashboardPresenter instances for dependency injection from providers for a coroutine
 * scope, a dashboard view and an account-user interactor. get() resolves all three and passes them
 * to newInstance, which calls the presenter constructor. create() only wraps the providers, so
 * nothing is resolved until get() runs.
 */
package com.m360.android.dashbord.ui;

import com.m360.android.core.account.core.interactor.GetAccountUserInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<DashboardContract.View> viewProvider;

  private final Provider<GetAccountUserInteractor> accountUserInteractorProvider;

  public DashboardPresenter_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<DashboardContract.View> viewProvider,
      Provider<GetAccountUserInteractor> accountUserInteractorProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.viewProvider = viewProvider;
    this.accountUserInteractorProvider = accountUserInteractorProvider;
  }

  @Override
  public DashboardPresenter get() {
    // Providers are read in constructor-argument order (scope, view, interactor) and again on
    // every get() call. Whether presenters share dependencies therefore depends on how those
    // providers are scoped.
    return newInstance(uiScopeProvider.get(), viewProvider.get(), accountUserInteractorProvider.get());
  }

  public static DashboardPresenter_Factory create(Provider<CoroutineScope> uiScopeProvider,
      Provider<DashboardContract.View> viewProvider,
      Provider<GetAccountUserInteractor> accountUserInteractorProvider) {
    return new DashboardPresenter_Factory(uiScopeProvider, viewProvider, accountUserInteractorProvider);
  }

  public static DashboardPresenter newInstance(CoroutineScope uiScope, DashboardContract.View view,
      GetAccountUserInteractor accountUserInteractor) {
    return new DashboardPresenter(uiScope, view, accountUserInteractor);
  }
}
