/*
 * Supplies ElementDownloader instances to dependency injection by holding eleven providers, one
 * for each constructor argument. On each get() it resolves all of them and hands the values to
 * newInstance, which passes them to the ElementDownloader constructor in the same order. Nothing
 * is resolved when the factory itself is built; dependencies come from the providers only when
 * get() runs. The downloader it builds receives a ScormAttemptTemplateDownloader, a
 * DownloadManager from the notification package and both the media and media content repositories.
 */
package com.m360.android.offline.download.downloaders;

import com.m360.android.offline.download.notification.DownloadManager;
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;
import com.m360.mobile.course.core.boundary.CorrectionRepository;
import com.m360.mobile.course.core.boundary.CourseElementRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.media.core.boundary.MediaRepository;
import com.m360.mobile.offline.core.boundary.OfflineContentRepository;
import com.m360.mobile.richtext.RichTextParser;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds a ElementDownloader from the providers of its constructor's
 * arguments, in order.
 */
public final class ElementDownloader_Factory implements Factory<ElementDownloader> {
  /**
   * These fields hold providers rather than values, so whether two built downloaders share an
   * object depends on each provider's binding.
   */
  private final Provider<UrlConfigProvider> urlConfigProviderProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<CorrectionRepository> correctionRepositoryProvider;

  private final Provider<OfflineContentRepository> offlineContentRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  /**
   * The DownloadManager here is the type from the notification package, as imported above.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * Holds the ScormAttemptTemplateDownloader provider; the scormDownloader name carries through to
   * the constructor argument.
   */
  private final Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider;

  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  /**
   * The order of these eleven parameters must match get(), create and newInstance, so any added
   * dependency goes in the same slot in each.
   */
  public ElementDownloader_Factory(Provider<UrlConfigProvider> urlConfigProviderProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<CorrectionRepository> correctionRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider,
      Provider<RichTextParser> richTextParserProvider) {
    this.urlConfigProviderProvider = urlConfigProviderProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.correctionRepositoryProvider = correctionRepositoryProvider;
    this.offlineContentRepositoryProvider = offlineContentRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.scormDownloaderProvider = scormDownloaderProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
    this.richTextParserProvider = richTextParserProvider;
  }

  /**
   * Resolves all eleven providers left to right on every call, so each call can yield a separately
   * built ElementDownloader; an exception from any provider aborts the build.
   */
  @Override
  public ElementDownloader get() {
    return newInstance(urlConfigProviderProvider.get(), courseElementRepositoryProvider.get(), correctionRepositoryProvider.get(), offlineContentRepositoryProvider.get(), mediaRepositoryProvider.get(), mediaContentRepositoryProvider.get(), downloadManagerProvider.get(), scormDownloaderProvider.get(), notificationHandlerProvider.get(), diskSpaceWatcherProvider.get(), richTextParserProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameters in the same order.
   */
  public static ElementDownloader_Factory create(Provider<UrlConfigProvider> urlConfigProviderProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<CorrectionRepository> correctionRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider,
      Provider<RichTextParser> richTextParserProvider) {
    return new ElementDownloader_Factory(urlConfigProviderProvider, courseElementRepositoryProvider, correctionRepositoryProvider, offlineContentRepositoryProvider, mediaRepositoryProvider, mediaContentRepositoryProvider, downloadManagerProvider, scormDownloaderProvider, notificationHandlerProvider, diskSpaceWatcherProvider, richTextParserProvider);
  }

  /**
   * Builds directly from ready values; get() delegates here, so there is a single construction
   * path.
   */
  public static ElementDownloader newInstance(UrlConfigProvider urlConfigProvider,
      CourseElementRepository courseElementRepository,
      CorrectionRepository correctionRepository,
      OfflineContentRepository offlineContentRepository,
      MediaRepository mediaRepository,
      MediaContentRepository mediaContentRepository,
      DownloadManager downloadManager,
      ScormAttemptTemplateDownloader scormDownloader,
      GlobalDownloadNotificationHandler notificationHandler,
      DiskSpaceWatcher diskSpaceWatcher,
      RichTextParser richTextParser) {
    // The arguments must match ElementDownloader's constructor in both order and type.
    return new ElementDownloader(urlConfigProvider, courseElementRepository, correctionRepository, offlineContentRepository, mediaRepository, mediaContentRepository, downloadManager, scormDownloader, notificationHandler, diskSpaceWatcher, richTextParser);
  }
}
