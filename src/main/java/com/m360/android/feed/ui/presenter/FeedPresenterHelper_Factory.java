/*
 * Builds FeedPresenterHelper instances for Dagger from eight providers: the flow controller, a
 * coroutine scope for UI work, loaders for the feed and for media, like and unlike interactors, an
 * achievement updater and the feed UI model mapper. The constructor and create only store the
 * providers, and nothing is resolved until get runs. get pulls one value from each provider in
 * argument order and passes them to newInstance. newInstance can also be called directly with
 * ready objects, skipping the providers. The factory keeps no built helper, so each get builds a
 * new one.
 */
package com.m360.android.feed.ui.presenter;

import com.m360.android.core.courseelement.core.interactor.LoadMediaInteractor;
import com.m360.android.feed.core.interactor.LikeInteractor;
import com.m360.android.feed.core.interactor.LoadFeedInteractor;
import com.m360.android.feed.core.interactor.UnlikeInteractor;
import com.m360.android.feed.ui.FeedContract;
import com.m360.android.feed.ui.presenter.mapper.FeedUiModelMapper;
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FeedPresenterHelper_Factory implements Factory<FeedPresenterHelper> {
  /**
   * Each field is final and set once in the constructor; the factory never stores what the
   * providers return.
   */
  private final Provider<FeedContract.FlowController> flowControllerProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<LoadFeedInteractor> feedLoaderProvider;

  private final Provider<LoadMediaInteractor> mediaLoaderProvider;

  private final Provider<LikeInteractor> likeInteractorProvider;

  private final Provider<UnlikeInteractor> unlikeInteractorProvider;

  private final Provider<UpdateAchievementInteractor> updateAchievementProvider;

  private final Provider<FeedUiModelMapper> feedUiModelMapperProvider;

  public FeedPresenterHelper_Factory(
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadFeedInteractor> feedLoaderProvider,
      Provider<LoadMediaInteractor> mediaLoaderProvider,
      Provider<LikeInteractor> likeInteractorProvider,
      Provider<UnlikeInteractor> unlikeInteractorProvider,
      Provider<UpdateAchievementInteractor> updateAchievementProvider,
      Provider<FeedUiModelMapper> feedUiModelMapperProvider) {
    this.flowControllerProvider = flowControllerProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.feedLoaderProvider = feedLoaderProvider;
    this.mediaLoaderProvider = mediaLoaderProvider;
    this.likeInteractorProvider = likeInteractorProvider;
    this.unlikeInteractorProvider = unlikeInteractorProvider;
    this.updateAchievementProvider = updateAchievementProvider;
    this.feedUiModelMapperProvider = feedUiModelMapperProvider;
  }

  @Override
  public FeedPresenterHelper get() {
    // Providers are queried in constructor-argument order on every call, so a provider that
    // creates new objects yields fresh dependencies for each helper; an exception from any
    // provider stops construction before newInstance runs.
    return newInstance(flowControllerProvider.get(), uiScopeProvider.get(), feedLoaderProvider.get(), mediaLoaderProvider.get(), likeInteractorProvider.get(), unlikeInteractorProvider.get(), updateAchievementProvider.get(), feedUiModelMapperProvider.get());
  }

  public static FeedPresenterHelper_Factory create(
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<LoadFeedInteractor> feedLoaderProvider,
      Provider<LoadMediaInteractor> mediaLoaderProvider,
      Provider<LikeInteractor> likeInteractorProvider,
      Provider<UnlikeInteractor> unlikeInteractorProvider,
      Provider<UpdateAchievementInteractor> updateAchievementProvider,
      Provider<FeedUiModelMapper> feedUiModelMapperProvider) {
    // Takes the same parameter order as the constructor; because each Provider is typed, swapping
    // two providers of different types would not compile.
    return new FeedPresenterHelper_Factory(flowControllerProvider, uiScopeProvider, feedLoaderProvider, mediaLoaderProvider, likeInteractorProvider, unlikeInteractorProvider, updateAchievementProvider, feedUiModelMapperProvider);
  }

  public static FeedPresenterHelper newInstance(FeedContract.FlowController flowController,
      CoroutineScope uiScope, LoadFeedInteractor feedLoader, LoadMediaInteractor mediaLoader,
      LikeInteractor likeInteractor, UnlikeInteractor unlikeInteractor,
      UpdateAchievementInteractor updateAchievement, FeedUiModelMapper feedUiModelMapper) {
    // Passes the arguments to FeedPresenterHelper's constructor unchanged and in the same order.
    return new FeedPresenterHelper(flowController, uiScope, feedLoader, mediaLoader, likeInteractor, unlikeInteractor, updateAchievement, feedUiModelMapper);
  }
}
