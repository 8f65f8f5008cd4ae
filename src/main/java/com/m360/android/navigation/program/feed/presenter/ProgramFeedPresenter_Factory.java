/*
 * Builds ProgramFeedPresenter objects for Dagger by reading a feed view and a FeedPresenterHelper
 * from their providers on each get() call and handing both to the presenter's constructor. The
 * static create wraps providers in a new factory, and newInstance builds a presenter straight from
 * values that are already resolved.
 */
package com.m360.android.navigation.program.feed.presenter;

import com.m360.android.feed.ui.presenter.FeedPresenterHelper;
import com.m360.android.navigation.program.feed.ProgramFeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramFeedPresenter_Factory implements Factory<ProgramFeedPresenter> {
  private final Provider<ProgramFeedContract.View> viewProvider;

  private final Provider<FeedPresenterHelper> feedHelperProvider;

  public ProgramFeedPresenter_Factory(Provider<ProgramFeedContract.View> viewProvider,
      Provider<FeedPresenterHelper> feedHelperProvider) {
    this.viewProvider = viewProvider;
    this.feedHelperProvider = feedHelperProvider;
  }

  @Override
  public ProgramFeedPresenter get() {
    // Each call reads both providers afresh, so a new presenter is built every time this factory
    // is asked.
    return newInstance(viewProvider.get(), feedHelperProvider.get());
  }

  public static ProgramFeedPresenter_Factory create(
      Provider<ProgramFeedContract.View> viewProvider,
      Provider<FeedPresenterHelper> feedHelperProvider) {
    return new ProgramFeedPresenter_Factory(viewProvider, feedHelperProvider);
  }

  public static ProgramFeedPresenter newInstance(ProgramFeedContract.View view,
      FeedPresenterHelper feedHelper) {
    return new ProgramFeedPresenter(view, feedHelper);
  }
}
