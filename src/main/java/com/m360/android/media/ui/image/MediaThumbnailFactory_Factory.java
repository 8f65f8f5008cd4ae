/*
 * Builds MediaThumbnailFactory objects for Dagger from a provider of Api; get() resolves the Api
 * and hands it to newInstance.
 */
package com.m360.android.media.ui.image;

import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaThumbnailFactory_Factory implements Factory<MediaThumbnailFactory> {
  private final Provider<Api> apiProvider;

  public MediaThumbnailFactory_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MediaThumbnailFactory get() {
    return newInstance(apiProvider.get());
  }

  public static MediaThumbnailFactory_Factory create(Provider<Api> apiProvider) {
    return new MediaThumbnailFactory_Factory(apiProvider);
  }

  /**
   * Constructs a fresh instance on each call; this class caches nothing, so get() returns a new
   * object every time.
   */
  public static MediaThumbnailFactory newInstance(Api api) {
    return new MediaThumbnailFactory(api);
  }
}
