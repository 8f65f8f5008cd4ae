/*
 * Builds SsoPresenter instances for Dagger from five providers, one per constructor argument. The
 * factory holds only the providers. Each get call asks every provider for a value and passes the
 * five results, in constructor order, to newInstance. So every call makes a new presenter unless a
 * scope wrapped around this factory caches it. create is the static way to build the factory, and
 * newInstance lets a caller that already holds the dependencies construct a presenter directly.
 */
package com.m360.android.login.ui.login.sso.presenter;

import com.m360.android.core.account.core.interactor.OnlineLoginInteractor;
import com.m360.android.login.core.boundary.AuthRepository;
import com.m360.android.login.ui.login.sso.SsoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SsoPresenter_Factory implements Factory<SsoPresenter> {
  /**
   * Providers are kept instead of values so each dependency is resolved when get runs, not when
   * the factory is built.
   */
  private final Provider<SsoContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<SsoContract.FlowController> flowControllerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<OnlineLoginInteractor> onlineLoginInteractorProvider;

  public SsoPresenter_Factory(Provider<SsoContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<SsoContract.FlowController> flowControllerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.onlineLoginInteractorProvider = onlineLoginInteractorProvider;
  }

  @Override
  public SsoPresenter get() {
    // Provider order here must match the SsoPresenter constructor: view, UI coroutine scope, flow
    // controller, auth repository and online login interactor.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), flowControllerProvider.get(), authRepositoryProvider.get(), onlineLoginInteractorProvider.get());
  }

  public static SsoPresenter_Factory create(Provider<SsoContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<SsoContract.FlowController> flowControllerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider) {
    return new SsoPresenter_Factory(viewProvider, uiScopeProvider, flowControllerProvider, authRepositoryProvider, onlineLoginInteractorProvider);
  }

  public static SsoPresenter newInstance(SsoContract.View view, CoroutineScope uiScope,
      SsoContract.FlowController flowController, AuthRepository authRepository,
      OnlineLoginInteractor onlineLoginInteractor) {
    return new SsoPresenter(view, uiScope, flowController, authRepository, onlineLoginInteractor);
  }
}
