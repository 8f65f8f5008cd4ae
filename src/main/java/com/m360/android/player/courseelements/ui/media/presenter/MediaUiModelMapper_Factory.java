/*
 * Supplies MediaUiModelMapper objects built from four dependencies: an Android Context, a media
 * preview mapper, the network Api and a media content repository. Each dependency is held as a
 * provider. get resolves all four in a fixed order and passes them to newInstance, which
 * constructs a new mapper each time. Nothing is resolved when the factory itself is created, so a
 * failing provider only shows up when get is called.
 */
package com.m360.android.player.courseelements.ui.media.presenter;

import android.content.Context;

import com.m360.android.core.network.api.Api;
import com.m360.android.media.core.boundary.MediaContentRepository;
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaUiModelMapper_Factory implements Factory<MediaUiModelMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaPreviewUiModelMapper> mediaPreviewUiModelMapperProvider;

  private final Provider<Api> apiProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  public MediaUiModelMapper_Factory(Provider<Context> contextProvider,
      Provider<MediaPreviewUiModelMapper> mediaPreviewUiModelMapperProvider,
      Provider<Api> apiProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaPreviewUiModelMapperProvider = mediaPreviewUiModelMapperProvider;
    this.apiProvider = apiProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  @Override
  public MediaUiModelMapper get() {
    // All four parameter types differ, so a reordering here would fail to compile rather than
    // silently wire the wrong dependency.
    return newInstance(contextProvider.get(), mediaPreviewUiModelMapperProvider.get(), apiProvider.get(), mediaContentRepositoryProvider.get());
  }

  public static MediaUiModelMapper_Factory create(Provider<Context> contextProvider,
      Provider<MediaPreviewUiModelMapper> mediaPreviewUiModelMapperProvider,
      Provider<Api> apiProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new MediaUiModelMapper_Factory(contextProvider, mediaPreviewUiModelMapperProvider, apiProvider, mediaContentRepositoryProvider);
  }

  /**
   * Nothing is cached here, so two calls with the same arguments return two separate mapper
   * objects.
   */
  public static MediaUiModelMapper newInstance(Context context,
      MediaPreviewUiModelMapper mediaPreviewUiModelMapper, Api api,
      MediaContentRepository mediaContentRepository) {
    return new MediaUiModelMapper(context, mediaPreviewUiModelMapper, api, mediaContentRepository);
  }
}
