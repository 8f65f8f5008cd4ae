/*
 * Builds DownloadCenterImpl objects for Dagger from four providers: the notification handler, the
 * DownloadManager, the course downloader and the program downloader. create keeps the providers,
 * get() resolves each one and passes the results to newInstance, and newInstance calls the
 * constructor. No instance is kept, so every get() returns a new DownloadCenterImpl, and any
 * sharing of its parts comes from how the providers are scoped.
 */
package com.m360.android.offline.download;

import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.downloaders.CourseDownloader;
import com.m360.android.offline.download.downloaders.ProgramDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadCenterImpl_Factory implements Factory<DownloadCenterImpl> {
  /**
   * One provider for each constructor parameter, held so that each dependency is resolved only
   * when get() runs and not when the factory is made.
   */
  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<CourseDownloader> courseDownloaderProvider;

  private final Provider<ProgramDownloader> programDownloaderProvider;

  public DownloadCenterImpl_Factory(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<CourseDownloader> courseDownloaderProvider,
      Provider<ProgramDownloader> programDownloaderProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.courseDownloaderProvider = courseDownloaderProvider;
    this.programDownloaderProvider = programDownloaderProvider;
  }

  @Override
  public DownloadCenterImpl get() {
    // Arguments are resolved in constructor order. Reordering the constructor parameters of
    // DownloadCenterImpl means updating this call and newInstance together.
    return newInstance(notificationHandlerProvider.get(), downloadManagerProvider.get(), courseDownloaderProvider.get(), programDownloaderProvider.get());
  }

  public static DownloadCenterImpl_Factory create(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<CourseDownloader> courseDownloaderProvider,
      Provider<ProgramDownloader> programDownloaderProvider) {
    return new DownloadCenterImpl_Factory(notificationHandlerProvider, downloadManagerProvider, courseDownloaderProvider, programDownloaderProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build the download center without
   * providers.
   */
  public static DownloadCenterImpl newInstance(
      GlobalDownloadNotificationHandler notificationHandler, DownloadManager downloadManager,
      CourseDownloader courseDownloader, ProgramDownloader programDownloader) {
    return new DownloadCenterImpl(notificationHandler, downloadManager, courseDownloader, programDownloader);
  }
}
