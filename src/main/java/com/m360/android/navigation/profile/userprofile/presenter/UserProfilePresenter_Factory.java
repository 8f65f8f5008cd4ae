/*
 * Builds UserProfilePresenter instances from five providers: a view, a coroutine scope, a
 * detailed-user loader, a header mapper and a feed helper. create stores the providers, and get
 * resolves all five on every call and hands them to newInstance. newInstance is the only line that
 * calls the presenter constructor, so the parameter order here must match that constructor.
 */
package com.m360.android.navigation.profile.userprofile.presenter;

import com.m360.android.core.user.core.interactor.LoadDetailedUserInteractor;
import com.m360.android.core.user.ui.mapper.UserHeaderUiModelMapper;
import com.m360.android.feed.ui.presenter.FeedPresenterHelper;
import com.m360.android.navigation.profile.userprofile.UserProfileContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {
  private final Provider<UserProfileContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<LoadDetailedUserInteractor> detailedUserLoaderProvider;

  private final Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider;

  /**
   * The feed helper is the one dependency this presenter takes beyond those of the my-profile
   * presenter, which is why this factory carries five providers rather than four.
   */
  private final Provider<FeedPresenterHelper> feedHelperProvider;

  public UserProfilePresenter_Factory(Provider<UserProfileContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadDetailedUserInteractor> detailedUserLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<FeedPresenterHelper> feedHelperProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.detailedUserLoaderProvider = detailedUserLoaderProvider;
    this.userHeaderUiModelMapperProvider = userHeaderUiModelMapperProvider;
    this.feedHelperProvider = feedHelperProvider;
  }

  @Override
  public UserProfilePresenter get() {
    // Nothing is cached here: two calls produce two presenters, each holding whatever the
    // providers return at that moment.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), detailedUserLoaderProvider.get(), userHeaderUiModelMapperProvider.get(), feedHelperProvider.get());
  }

  public static UserProfilePresenter_Factory create(
      Provider<UserProfileContract.View> viewProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadDetailedUserInteractor> detailedUserLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<FeedPresenterHelper> feedHelperProvider) {
    return new UserProfilePresenter_Factory(viewProvider, uiScopeProvider, detailedUserLoaderProvider, userHeaderUiModelMapperProvider, feedHelperProvider);
  }

  public static UserProfilePresenter newInstance(UserProfileContract.View view,
      CoroutineScope uiScope, LoadDetailedUserInteractor detailedUserLoader,
      UserHeaderUiModelMapper userHeaderUiModelMapper, FeedPresenterHelper feedHelper) {
    return new UserProfilePresenter(view, uiScope, detailedUserLoader, userHeaderUiModelMapper, feedHelper);
  }
}
