/*
 * Builds FeedViewListener instances for Dagger's injection graph from three javax.inject
 * providers: a FeedPresenter, a FeedFlowController and a Context. The constructor only stores the
 * providers. get() resolves each one at call time and hands the results to newInstance, which
 * calls the FeedViewListener constructor directly.
 */
package com.m360.android.feed.ui.view;

import android.content.Context;
import com.m360.android.feed.ui.FeedFlowController;
import com.m360.mobile.feed.ui.FeedPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewListener_Factory implements Factory<FeedViewListener> {
  private final Provider<FeedPresenter> presenterProvider;

  private final Provider<FeedFlowController> flowControllerProvider;

  /**
   * Supplies the Context that becomes FeedViewListener's third constructor argument.
   */
  private final Provider<Context> resourcesRepositoryProvider;

  public FeedViewListener_Factory(Provider<FeedPresenter> presenterProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<Context> resourcesRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public FeedViewListener get() {
    // Each call asks all three providers again, so whether the dependencies are shared or fresh
    // depends on how those providers are scoped. The providers are read in the constructor's
    // parameter order.
    return newInstance(presenterProvider.get(), flowControllerProvider.get(), resourcesRepositoryProvider.get());
  }

  public static FeedViewListener_Factory create(Provider<FeedPresenter> presenterProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<Context> resourcesRepositoryProvider) {
    return new FeedViewListener_Factory(presenterProvider, flowControllerProvider, resourcesRepositoryProvider);
  }

  public static FeedViewListener newInstance(FeedPresenter presenter,
      FeedFlowController flowController, Context resourcesRepository) {
    return new FeedViewListener(presenter, flowController, resourcesRepository);
  }
}
