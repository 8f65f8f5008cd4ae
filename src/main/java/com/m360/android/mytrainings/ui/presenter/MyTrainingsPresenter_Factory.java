/*
 * Supplies MyTrainingsPresenter instances for Dagger. Six providers are stored at construction:
 * the view, a UI coroutine scope, the training and catalog interactors, the UI model mapper and a
 * network checker. get() resolves them all and passes them to newInstance, which calls the
 * presenter constructor with the parameters in the same order.
 */
package com.m360.android.mytrainings.ui.presenter;

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor;
import com.m360.android.core.network.interceptor.NetworkChecker;
import com.m360.android.mytrainings.core.interactor.GetMyTrainingsInteractor;
import com.m360.android.mytrainings.ui.MyTrainingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MyTrainingsPresenter_Factory implements Factory<MyTrainingsPresenter> {
  /**
   * The presenter's view is taken from the graph like any other dependency, so the presenter talks
   * to whichever MyTrainingsContract.View this provider yields.
   */
  private final Provider<MyTrainingsContract.View> viewProvider;

  /**
   * The coroutine scope is injected rather than created, so its lifetime and dispatcher are set by
   * whatever provides it.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetMyTrainingsInteractor> getMyTrainingsProvider;

  private final Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider;

  private final Provider<MyTrainingsUiModelMapper> myTrainingsUiModelMapperProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public MyTrainingsPresenter_Factory(Provider<MyTrainingsContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetMyTrainingsInteractor> getMyTrainingsProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<MyTrainingsUiModelMapper> myTrainingsUiModelMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getMyTrainingsProvider = getMyTrainingsProvider;
    this.checkHasCatalogInteractorProvider = checkHasCatalogInteractorProvider;
    this.myTrainingsUiModelMapperProvider = myTrainingsUiModelMapperProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  /**
   * Every call builds a new presenter. The six providers are queried in constructor order, and
   * each may hand back a shared or a fresh object depending on its own binding.
   */
  @Override
  public MyTrainingsPresenter get() {
    return newInstance(viewProvider.get(), uiScopeProvider.get(), getMyTrainingsProvider.get(), checkHasCatalogInteractorProvider.get(), myTrainingsUiModelMapperProvider.get(), networkCheckerProvider.get());
  }

  public static MyTrainingsPresenter_Factory create(Provider<MyTrainingsContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetMyTrainingsInteractor> getMyTrainingsProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<MyTrainingsUiModelMapper> myTrainingsUiModelMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new MyTrainingsPresenter_Factory(viewProvider, uiScopeProvider, getMyTrainingsProvider, checkHasCatalogInteractorProvider, myTrainingsUiModelMapperProvider, networkCheckerProvider);
  }

  /**
   * Mirrors the presenter constructor argument for argument, so a presenter can be built from
   * plain objects without any providers.
   */
  public static MyTrainingsPresenter newInstance(MyTrainingsContract.View view,
      CoroutineScope uiScope, GetMyTrainingsInteractor getMyTrainings,
      CheckHasCatalogInteractor checkHasCatalogInteractor,
      MyTrainingsUiModelMapper myTrainingsUiModelMapper, NetworkChecker networkChecker) {
    return new MyTrainingsPresenter(view, uiScope, getMyTrainings, checkHasCatalogInteractor, myTrainingsUiModelMapper, networkChecker);
  }
}
