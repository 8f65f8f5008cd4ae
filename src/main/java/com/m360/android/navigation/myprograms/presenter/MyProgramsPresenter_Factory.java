/*
 * Supplies MyProgramsPresenter objects by gathering five dependencies: the
 * MyProgramsContract.View, a CoroutineScope passed as the UI scope, a GetMyProgramsInteractor, a
 * CheckHasCatalogInteractor and a MyProgramsUiModelMapper. create() or the constructor stores one
 * provider for each dependency. Nothing is resolved when the factory is built; all five providers
 * are first asked inside get(), which forwards the results to newInstance. newInstance can also
 * build a presenter directly from ready dependencies, bypassing the providers.
 */
package com.m360.android.navigation.myprograms.presenter;

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor;
import com.m360.android.core.workspace.core.interactor.GetMyProgramsInteractor;
import com.m360.android.navigation.myprograms.MyProgramsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MyProgramsPresenter_Factory implements Factory<MyProgramsPresenter> {
  /**
   * Provider of the view the presenter is built for. It is read only inside get(), so each new
   * presenter is paired with whatever view the provider returns at that moment.
   */
  private final Provider<MyProgramsContract.View> viewProvider;

  /**
   * Supplies the presenter's uiScope argument; which CoroutineScope this is depends entirely on
   * the provider supplied to create().
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetMyProgramsInteractor> getMyProgramsProvider;

  private final Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider;

  private final Provider<MyProgramsUiModelMapper> myProgramsUiModelMapperProvider;

  public MyProgramsPresenter_Factory(Provider<MyProgramsContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetMyProgramsInteractor> getMyProgramsProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<MyProgramsUiModelMapper> myProgramsUiModelMapperProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getMyProgramsProvider = getMyProgramsProvider;
    this.checkHasCatalogInteractorProvider = checkHasCatalogInteractorProvider;
    this.myProgramsUiModelMapperProvider = myProgramsUiModelMapperProvider;
  }

  @Override
  public MyProgramsPresenter get() {
    // Providers are resolved left to right in the presenter's constructor order, and every call
    // builds a new presenter with nothing cached.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), getMyProgramsProvider.get(), checkHasCatalogInteractorProvider.get(), myProgramsUiModelMapperProvider.get());
  }

  public static MyProgramsPresenter_Factory create(Provider<MyProgramsContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetMyProgramsInteractor> getMyProgramsProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<MyProgramsUiModelMapper> myProgramsUiModelMapperProvider) {
    return new MyProgramsPresenter_Factory(viewProvider, uiScopeProvider, getMyProgramsProvider, checkHasCatalogInteractorProvider, myProgramsUiModelMapperProvider);
  }

  public static MyProgramsPresenter newInstance(MyProgramsContract.View view, CoroutineScope uiScope,
      GetMyProgramsInteractor getMyPrograms, CheckHasCatalogInteractor checkHasCatalogInteractor,
      MyProgramsUiModelMapper myProgramsUiModelMapper) {
    return new MyProgramsPresenter(view, uiScope, getMyPrograms, checkHasCatalogInteractor, myProgramsUiModelMapper);
  }
}
