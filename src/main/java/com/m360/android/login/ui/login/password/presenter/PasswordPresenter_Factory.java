/*
 * Creates PasswordPresenter objects from eight providers: the password screen's view and flow
 * controller, a coroutine scope for UI work, a UI model mapper, the check-password, online-login
 * and offline-login interactors, and the auth repository. The constructor and create only keep the
 * providers. get() pulls one value from each, in constructor order, and hands them to newInstance,
 * which calls the presenter constructor. Because the providers are read on every get(), each call
 * yields a new presenter built from whatever the providers return at that moment.
 */
package com.m360.android.login.ui.login.password.presenter;

import com.m360.android.core.account.core.interactor.OfflineLoginInteractor;
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor;
import com.m360.android.login.core.boundary.AuthRepository;
import com.m360.android.login.core.interactor.CheckPasswordInteractor;
import com.m360.android.login.ui.login.password.PasswordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PasswordPresenter_Factory implements Factory<PasswordPresenter> {
  private final Provider<PasswordContract.View> viewProvider;

  private final Provider<PasswordContract.FlowController> flowControllerProvider;

  /**
   * The scope reaches the presenter unchanged; its dispatcher and lifetime depend entirely on what
   * this provider supplies.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<PasswordUiModelMapper> uiModelMapperProvider;

  private final Provider<CheckPasswordInteractor> checkPasswordInteractorProvider;

  private final Provider<OnlineLoginInteractor> onlineLoginInteractorProvider;

  private final Provider<OfflineLoginInteractor> offlineLoginInteractorProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public PasswordPresenter_Factory(Provider<PasswordContract.View> viewProvider,
      Provider<PasswordContract.FlowController> flowControllerProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<PasswordUiModelMapper> uiModelMapperProvider,
      Provider<CheckPasswordInteractor> checkPasswordInteractorProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider,
      Provider<OfflineLoginInteractor> offlineLoginInteractorProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.checkPasswordInteractorProvider = checkPasswordInteractorProvider;
    this.onlineLoginInteractorProvider = onlineLoginInteractorProvider;
    this.offlineLoginInteractorProvider = offlineLoginInteractorProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PasswordPresenter get() {
    // The eight arguments are positional, so adding a dependency means extending the fields, the
    // constructor, create, this call and newInstance in the same order.
    return newInstance(viewProvider.get(), flowControllerProvider.get(), uiScopeProvider.get(), uiModelMapperProvider.get(), checkPasswordInteractorProvider.get(), onlineLoginInteractorProvider.get(), offlineLoginInteractorProvider.get(), authRepositoryProvider.get());
  }

  public static PasswordPresenter_Factory create(Provider<PasswordContract.View> viewProvider,
      Provider<PasswordContract.FlowController> flowControllerProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<PasswordUiModelMapper> uiModelMapperProvider,
      Provider<CheckPasswordInteractor> checkPasswordInteractorProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider,
      Provider<OfflineLoginInteractor> offlineLoginInteractorProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new PasswordPresenter_Factory(viewProvider, flowControllerProvider, uiScopeProvider, uiModelMapperProvider, checkPasswordInteractorProvider, onlineLoginInteractorProvider, offlineLoginInteractorProvider, authRepositoryProvider);
  }

  /**
   * Takes ready values instead of providers, so a presenter can be built without a factory
   * instance; get() routes through here, so both paths construct the presenter the same way.
   */
  public static PasswordPresenter newInstance(PasswordContract.View view,
      PasswordContract.FlowController flowController, CoroutineScope uiScope,
      PasswordUiModelMapper uiModelMapper, CheckPasswordInteractor checkPasswordInteractor,
      OnlineLoginInteractor onlineLoginInteractor, OfflineLoginInteractor offlineLoginInteractor,
      AuthRepository authRepository) {
    return new PasswordPresenter(view, flowController, uiScope, uiModelMapper, checkPasswordInteractor, onlineLoginInteractor, offlineLoginInteractor, authRepository);
  }
}
