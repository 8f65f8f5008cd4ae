/*
 * Supplies FeedRecyclerAdapter instances to Dagger. The factory holds a MediaThumbnailFactory
 * provider, and get() resolves it on every call and then uses newInstance, which returns a new
 * FeedRecyclerAdapter.
 */
package com.m360.android.feed.ui.view.adapter;

import com.m360.mobile.media.ui.image.MediaThumbnailFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedRecyclerAdapter_Factory implements Factory<FeedRecyclerAdapter> {
  private final Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider;

  public FeedRecyclerAdapter_Factory(
      Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider) {
    this.mediaThumbnailFactoryProvider = mediaThumbnailFactoryProvider;
  }

  @Override
  public FeedRecyclerAdapter get() {
    // The provider is queried on each get(), and each call returns a new adapter.
    return newInstance(mediaThumbnailFactoryProvider.get());
  }

  public static FeedRecyclerAdapter_Factory create(
      Provider<MediaThumbnailFactory> mediaThumbnailFactoryProvider) {
    return new FeedRecyclerAdapter_Factory(mediaThumbnailFactoryProvider);
  }

  public static FeedRecyclerAdapter newInstance(MediaThumbnailFactory mediaThumbnailFactory) {
    return new FeedRecyclerAdapter();
  }
}
