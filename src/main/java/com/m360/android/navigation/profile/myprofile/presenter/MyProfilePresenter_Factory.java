/*
 * Builds MyProfilePresenter instances by pulling a view, a coroutine scope, a detailed-me loader
 * and a header mapper from four providers and passing them to the presenter's constructor. create
 * stores the providers once, get resolves them on every call, and newInstance is the only place
 * that calls the constructor. A change to the presenter's parameters must therefore be mirrored in
 * the fields, create, get and newInstance together.
 */
package com.m360.android.navigation.profile.myprofile.presenter;

import com.m360.android.core.user.core.interactor.LoadDetailedMeInteractor;
import com.m360.android.core.user.ui.mapper.UserHeaderUiModelMapper;
import com.m360.android.navigation.profile.myprofile.MyProfileContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MyProfilePresenter_Factory implements Factory<MyProfilePresenter> {
  private final Provider<MyProfileContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider;

  private final Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider;

  public MyProfilePresenter_Factory(Provider<MyProfileContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.detailedMeLoaderProvider = detailedMeLoaderProvider;
    this.userHeaderUiModelMapperProvider = userHeaderUiModelMapperProvider;
  }

  @Override
  public MyProfilePresenter get() {
    // Each call builds a new presenter. The providers are asked left to right in argument order,
    // so if one throws, the later ones are never asked and no presenter is returned.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), detailedMeLoaderProvider.get(), userHeaderUiModelMapperProvider.get());
  }

  public static MyProfilePresenter_Factory create(
      Provider<MyProfileContract.View> viewProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider) {
    return new MyProfilePresenter_Factory(viewProvider, uiScopeProvider, detailedMeLoaderProvider, userHeaderUiModelMapperProvider);
  }

  public static MyProfilePresenter newInstance(MyProfileContract.View view,
      CoroutineScope uiScope, LoadDetailedMeInteractor detailedMeLoader,
      UserHeaderUiModelMapper userHeaderUiModelMapper) {
    return new MyProfilePresenter(view, uiScope, detailedMeLoader, userHeaderUiModelMapper);
  }
}
