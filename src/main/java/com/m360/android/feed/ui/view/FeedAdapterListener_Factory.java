/*
 * Dagger factory that makes FeedAdapterListener objects from three providers: the feed presenter,
 * the feed flow controller and a ResourcesRepository. create stores the providers once. Each get
 * reads all three and passes them to newInstance in the order the listener's constructor takes
 * them, presenter first.
 */
package com.m360.android.feed.ui.view;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.feed.ui.FeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedAdapterListener_Factory implements Factory<FeedAdapterListener> {
  private final Provider<FeedContract.Presenter> presenterProvider;

  private final Provider<FeedContract.FlowController> flowControllerProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public FeedAdapterListener_Factory(Provider<FeedContract.Presenter> presenterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public FeedAdapterListener get() {
    // Every call reads all three providers and returns a new listener. This factory keeps no
    // instance, so any sharing of the presenter or flow controller comes from how those providers
    // are bound.
    return newInstance(presenterProvider.get(), flowControllerProvider.get(), resourcesRepositoryProvider.get());
  }

  public static FeedAdapterListener_Factory create(
      Provider<FeedContract.Presenter> presenterProvider,
      Provider<FeedContract.FlowController> flowControllerProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new FeedAdapterListener_Factory(presenterProvider, flowControllerProvider, resourcesRepositoryProvider);
  }

  public static FeedAdapterListener newInstance(FeedContract.Presenter presenter,
      FeedContract.FlowController flowController, ResourcesRepository resourcesRepository) {
    return new FeedAdapterListener(presenter, flowController, resourcesRepository);
  }
}
