package com.m360.android.offline.download.downloaders;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.offline.core.boundary.OfflineRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.offline.download.FileManager;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;
import com.m360.android.richtext.RichTextParser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: get() fetches a fresh value from each provider on every call, so scoping depends
 * on how the providers are bound.
 */
public final class CourseDownloader_Factory implements Factory<CourseDownloader> {
  private final Provider<Api> apiProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<ElementDownloader> elementDownloaderProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

  public CourseDownloader_Factory(Provider<Api> apiProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<RichTextParser> richTextParserProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ElementDownloader> elementDownloaderProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
    this.apiProvider = apiProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.richTextParserProvider = richTextParserProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.elementDownloaderProvider = elementDownloaderProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
  }

  @Override
  public CourseDownloader get() {
    // Arguments must keep the order of the CourseDownloader constructor; several share no type, so
    // a swap would fail to compile, but keeping order makes changes easier to check.
    return newInstance(apiProvider.get(), imageManagerFactoryProvider.get(), richTextParserProvider.get(), courseRepositoryProvider.get(), elementDownloaderProvider.get(), downloadManagerProvider.get(), notificationHandlerProvider.get(), accountRepositoryProvider.get(), offlineRepositoryProvider.get(), fileManagerProvider.get(), diskSpaceWatcherProvider.get());
  }

  /**
   * Static entry point for generated components; it only wraps the providers and resolves nothing
   * until get() is called.
   */
  public static CourseDownloader_Factory create(Provider<Api> apiProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<RichTextParser> richTextParserProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ElementDownloader> elementDownloaderProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
    return new CourseDownloader_Factory(apiProvider, imageManagerFactoryProvider, richTextParserProvider, courseRepositoryProvider, elementDownloaderProvider, downloadManagerProvider, notificationHandlerProvider, accountRepositoryProvider, offlineRepositoryProvider, fileManagerProvider, diskSpaceWatcherProvider);
  }

  /**
   * Builds a CourseDownloader directly from resolved dependencies, without any provider lookup.
   */
  public static CourseDownloader newInstance(Api api, ImageManagerFactory imageManagerFactory,
      RichTextParser richTextParser, CourseRepository courseRepository,
      ElementDownloader elementDownloader, DownloadManager downloadManager,
      GlobalDownloadNotificationHandler notificationHandler,
      AccountRepository accountRepository, OfflineRepository offlineRepository,
      FileManager fileManager, DiskSpaceWatcher diskSpaceWatcher) {
    return new CourseDownloader(api, imageManagerFactory, richTextParser, courseRepository, elementDownloader, downloadManager, notificationHandler, accountRepository, offlineRepository, fileManager, diskSpaceWatcher);
  }
}
