/*
 * Supplies DeleteOfflineElement to dependency injection: the constructor and create only store
 * four providers, and each get call resolves all of them and passes the results to newInstance,
 * which runs the real constructor.
 */
package com.m360.android.offline.sync.core.interactor.util;

import com.m360.android.offline.download.downloaders.ScormAttemptTemplateDownloader;
import com.m360.mobile.course.core.boundary.CourseElementRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.offline.core.boundary.OfflineContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds a DeleteOfflineElement from the providers of its constructor's
 * arguments, in order.
 */
public final class DeleteOfflineElement_Factory implements Factory<DeleteOfflineElement> {
  /**
   * Providers are stored unresolved, so no dependency is fetched until get is called.
   */
  private final Provider<CourseElementRepository> elementRepositoryProvider;

  private final Provider<OfflineContentRepository> offlineContentRepositoryProvider;

  private final Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  public DeleteOfflineElement_Factory(Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.elementRepositoryProvider = elementRepositoryProvider;
    this.offlineContentRepositoryProvider = offlineContentRepositoryProvider;
    this.scormDownloaderProvider = scormDownloaderProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  /**
   * Arguments are fetched in the order newInstance declares them; since all four types differ, a
   * misordered call fails to compile rather than passing the wrong repository.
   */
  @Override
  public DeleteOfflineElement get() {
    return newInstance(elementRepositoryProvider.get(), offlineContentRepositoryProvider.get(), scormDownloaderProvider.get(), mediaContentRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a fresh factory around the same providers.
   */
  public static DeleteOfflineElement_Factory create(Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new DeleteOfflineElement_Factory(elementRepositoryProvider, offlineContentRepositoryProvider, scormDownloaderProvider, mediaContentRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold the four dependencies can build the
   * element without a factory; each call makes a new instance.
   */
  public static DeleteOfflineElement newInstance(CourseElementRepository elementRepository,
      OfflineContentRepository offlineContentRepository,
      ScormAttemptTemplateDownloader scormDownloader,
      MediaContentRepository mediaContentRepository) {
    return new DeleteOfflineElement(elementRepository, offlineContentRepository, scormDownloader, mediaContentRepository);
  }
}
