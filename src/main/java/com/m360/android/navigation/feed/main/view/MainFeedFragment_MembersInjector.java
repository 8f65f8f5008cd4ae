/*
 * Injects an existing MainFeedFragment with three values: the inherited
 * DispatchingAndroidInjector, a feed recycler adapter and a feed flow controller. injectMembers
 * reads each provider once and writes the values in that order. The static inject methods assign
 * one field each, so the fields must be reachable from this package. The injector keeps only its
 * three final provider fields, so it can be reused for many fragments.
 */
package com.m360.android.navigation.feed.main.view;

import com.m360.android.feed.ui.FeedFlowController;
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MainFeedFragment_MembersInjector implements MembersInjector<MainFeedFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FeedRecyclerAdapter> feedAdapterProvider;

  private final Provider<FeedFlowController> flowControllerProvider;

  public MainFeedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedFlowController> flowControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.feedAdapterProvider = feedAdapterProvider;
    this.flowControllerProvider = flowControllerProvider;
  }

  public static MembersInjector<MainFeedFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FeedRecyclerAdapter> feedAdapterProvider,
      Provider<FeedFlowController> flowControllerProvider) {
    return new MainFeedFragment_MembersInjector(androidInjectorProvider, feedAdapterProvider, flowControllerProvider);
  }

  /**
   * Run this before the fragment touches feedAdapter or flowController, because they stay null
   * until it runs.
   */
  @Override
  public void injectMembers(MainFeedFragment instance) {
    // The base DaggerFragment field is handled by its own injector, so this class only adds the
    // two feed fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectFeedAdapter(instance, feedAdapterProvider.get());
    injectFlowController(instance, flowControllerProvider.get());
  }

  /**
   * Direct assignment; a second call replaces the adapter without any cleanup of the old one.
   */
  public static void injectFeedAdapter(MainFeedFragment instance, FeedRecyclerAdapter feedAdapter) {
    instance.feedAdapter = feedAdapter;
  }

  public static void injectFlowController(MainFeedFragment instance,
      FeedFlowController flowController) {
    instance.flowController = flowController;
  }
}
