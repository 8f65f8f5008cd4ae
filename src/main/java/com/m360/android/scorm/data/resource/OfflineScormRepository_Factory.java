/*
 * Builds OfflineScormRepository objects from three providers: an Android Context, a
 * MediaRepository and a MediaContentRepository. The providers are stored at construction and
 * queried only inside get, which passes the three values to newInstance in the order the
 * repository constructor takes them. create is a static equivalent of the constructor.
 */
package com.m360.android.scorm.data.resource;

import android.content.Context;

import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.media.core.boundary.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineScormRepository_Factory implements Factory<OfflineScormRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  public OfflineScormRepository_Factory(Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  @Override
  public OfflineScormRepository get() {
    // Every call constructs a new repository, and which Context it receives is decided by whatever
    // binding backs contextProvider.
    return newInstance(contextProvider.get(), mediaRepositoryProvider.get(), mediaContentRepositoryProvider.get());
  }

  public static OfflineScormRepository_Factory create(Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new OfflineScormRepository_Factory(contextProvider, mediaRepositoryProvider, mediaContentRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers entirely.
   */
  public static OfflineScormRepository newInstance(Context context,
      MediaRepository mediaRepository, MediaContentRepository mediaContentRepository) {
    return new OfflineScormRepository(context, mediaRepository, mediaContentRepository);
  }
}
