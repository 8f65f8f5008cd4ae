/*
 * Fills the injectable fields of a GroupActivity from six javax.inject Providers that the
 * constructor stores. Each injectMembers call asks every provider for one value. It first hands
 * the Android injector to the DaggerAppCompatActivity helper, because that field belongs to the
 * base class. It then assigns the presenter, feed adapter, feed view listener, flow controller and
 * analytics fields directly. The static inject methods let a caller set one field with a ready
 * value, without holding any providers.
 */
package com.m360.android.navigation.groups.detailed.view;

import com.m360.android.core.amplitude.FeatureAnalytics;
import com.m360.android.feed.ui.FeedFlowController;
import com.m360.android.feed.ui.view.FeedViewListener;
import com.m360.android.navigation.groups.detailed.GroupContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class GroupActivity_MembersInjector implements MembersInjector<GroupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GroupContract.Presenter> presenterProvider;

  private final Provider<GroupFeedAdapter> groupFeedAdapterProvider;

  private final Provider<FeedViewListener> feedViewListenerProvider;

  private final Provider<FeedFlowController> flowControllerProvider;

  private final Provider<FeatureAnalytics> analyticsProvider;

  public GroupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GroupContract.Presenter> presenterProvider,
      Provider<GroupFeedAdapter> groupFeedAdapterProvider,
      Provider<FeedViewListener> feedViewListenerProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<FeatureAnalytics> analyticsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.groupFeedAdapterProvider = groupFeedAdapterProvider;
    this.feedViewListenerProvider = feedViewListenerProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static route to the constructor that keeps no cache, so each call returns a new injector
   * sharing the same providers.
   */
  public static MembersInjector<GroupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GroupContract.Presenter> presenterProvider,
      Provider<GroupFeedAdapter> groupFeedAdapterProvider,
      Provider<FeedViewListener> feedViewListenerProvider,
      Provider<FeedFlowController> flowControllerProvider,
      Provider<FeatureAnalytics> analyticsProvider) {
    return new GroupActivity_MembersInjector(androidInjectorProvider, presenterProvider, groupFeedAdapterProvider, feedViewListenerProvider, flowControllerProvider, analyticsProvider);
  }

  /**
   * Values are read from the providers at injection time, not at construction, so bindings only
   * need to resolve when an activity is injected.
   */
  @Override
  public void injectMembers(GroupActivity instance) {
    // The base-class injector field is set through its own helper rather than by direct
    // assignment, since it is declared on DaggerAppCompatActivity, not GroupActivity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectGroupFeedAdapter(instance, groupFeedAdapterProvider.get());
    injectFeedViewListener(instance, feedViewListenerProvider.get());
    injectFlowController(instance, flowControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Direct field write: GroupActivity must keep presenter visible to this package, and no null
   * check is made, so a null presenter is stored as is.
   */
  public static void injectPresenter(GroupActivity instance, GroupContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGroupFeedAdapter(GroupActivity instance,
      GroupFeedAdapter groupFeedAdapter) {
    instance.groupFeedAdapter = groupFeedAdapter;
  }

  public static void injectFeedViewListener(GroupActivity instance,
      FeedViewListener feedViewListener) {
    instance.feedViewListener = feedViewListener;
  }

  public static void injectFlowController(GroupActivity instance,
      FeedFlowController flowController) {
    instance.flowController = flowController;
  }

  public static void injectAnalytics(GroupActivity instance, FeatureAnalytics analytics) {
    instance.analytics = analytics;
  }
}
