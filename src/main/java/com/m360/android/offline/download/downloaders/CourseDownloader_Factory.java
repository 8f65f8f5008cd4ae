/*
 * Supplies CourseDownloader instances to dependency injection. The constructor, or the static
 * create, stores fifteen providers, one for each constructor argument. Each get() asks every
 * provider for its current value and forwards the values to newInstance, which calls the
 * CourseDownloader constructor with the same fifteen values in the same order. No dependency is
 * resolved when the factory is built; each get() call resolves them anew. Among the inputs are an
 * ElementDownloader and two Rustici downloaders, so building a CourseDownloader also pulls those
 * downloaders from their providers.
 */
package com.m360.android.offline.download.downloaders;

import com.m360.android.offline.download.notification.DownloadManager;
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse;
import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.course.core.boundary.CourseRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.offline.core.boundary.OfflineContentRepository;
import com.m360.mobile.richtext.RichTextParser;
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper;
import com.m360.mobile.util.LocaleRepository;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds a CourseDownloader from the providers of its constructor's
 * arguments, in order.
 */
public final class CourseDownloader_Factory implements Factory<CourseDownloader> {
  /**
   * These fields hold providers rather than resolved objects. Whether two get() calls share a
   * dependency is decided by how each provider is bound, not by this class.
   */
  private final Provider<UrlConfigProvider> urlConfigProviderProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  /**
   * Each CourseDownloader built here receives its ElementDownloader from this provider, resolved
   * at get() time.
   */
  private final Provider<ElementDownloader> elementDownloaderProvider;

  /**
   * The player downloader and the course content downloader below come from separate providers and
   * are passed as separate arguments.
   */
  private final Provider<RusticiPlayerDownloader> rusticiPlayerDownloaderProvider;

  private final Provider<RusticiCourseContentDownloader> rusticiCourseContentDownloaderProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  private final Provider<GetIsCourseDownloadedHelper> getIsCourseDownloadedHelperProvider;

  /**
   * This DownloadManager is the type imported from the notification package, not the interface in
   * the downloadManager package.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<OfflineContentRepository> offlineContentRepositoryProvider;

  private final Provider<DeleteOfflineCourse> deleteOfflineCourseProvider;

  private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

  private final Provider<RichTextParser> richTextParserProvider;

  /**
   * Parameter order is identical here, in create, in get() and in newInstance. A new dependency
   * needs a field plus a matching position in all four places.
   */
  public CourseDownloader_Factory(Provider<UrlConfigProvider> urlConfigProviderProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ElementDownloader> elementDownloaderProvider,
      Provider<RusticiPlayerDownloader> rusticiPlayerDownloaderProvider,
      Provider<RusticiCourseContentDownloader> rusticiCourseContentDownloaderProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<GetIsCourseDownloadedHelper> getIsCourseDownloadedHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider,
      Provider<RichTextParser> richTextParserProvider) {
    this.urlConfigProviderProvider = urlConfigProviderProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.elementDownloaderProvider = elementDownloaderProvider;
    this.rusticiPlayerDownloaderProvider = rusticiPlayerDownloaderProvider;
    this.rusticiCourseContentDownloaderProvider = rusticiCourseContentDownloaderProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
    this.getIsCourseDownloadedHelperProvider = getIsCourseDownloadedHelperProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.offlineContentRepositoryProvider = offlineContentRepositoryProvider;
    this.deleteOfflineCourseProvider = deleteOfflineCourseProvider;
    this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
    this.richTextParserProvider = richTextParserProvider;
  }

  /**
   * Calls get() on all fifteen providers left to right, in Java argument order, then delegates. A
   * provider that throws stops the build before the constructor runs.
   */
  @Override
  public CourseDownloader get() {
    return newInstance(urlConfigProviderProvider.get(), courseRepositoryProvider.get(), elementDownloaderProvider.get(), rusticiPlayerDownloaderProvider.get(), rusticiCourseContentDownloaderProvider.get(), mediaContentRepositoryProvider.get(), getIsCourseDownloadedHelperProvider.get(), downloadManagerProvider.get(), notificationHandlerProvider.get(), accountRepositoryProvider.get(), localeRepositoryProvider.get(), offlineContentRepositoryProvider.get(), deleteOfflineCourseProvider.get(), diskSpaceWatcherProvider.get(), richTextParserProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks or caching.
   */
  public static CourseDownloader_Factory create(Provider<UrlConfigProvider> urlConfigProviderProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ElementDownloader> elementDownloaderProvider,
      Provider<RusticiPlayerDownloader> rusticiPlayerDownloaderProvider,
      Provider<RusticiCourseContentDownloader> rusticiCourseContentDownloaderProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<GetIsCourseDownloadedHelper> getIsCourseDownloadedHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<OfflineContentRepository> offlineContentRepositoryProvider,
      Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider,
      Provider<RichTextParser> richTextParserProvider) {
    return new CourseDownloader_Factory(urlConfigProviderProvider, courseRepositoryProvider, elementDownloaderProvider, rusticiPlayerDownloaderProvider, rusticiCourseContentDownloaderProvider, mediaContentRepositoryProvider, getIsCourseDownloadedHelperProvider, downloadManagerProvider, notificationHandlerProvider, accountRepositoryProvider, localeRepositoryProvider, offlineContentRepositoryProvider, deleteOfflineCourseProvider, diskSpaceWatcherProvider, richTextParserProvider);
  }

  /**
   * Builds a CourseDownloader from ready values without any provider. get() goes through here, so
   * both paths share one constructor call.
   */
  public static CourseDownloader newInstance(UrlConfigProvider urlConfigProvider,
      CourseRepository courseRepository,
      ElementDownloader elementDownloader,
      RusticiPlayerDownloader rusticiPlayerDownloader,
      RusticiCourseContentDownloader rusticiCourseContentDownloader,
      MediaContentRepository mediaContentRepository,
      GetIsCourseDownloadedHelper getIsCourseDownloadedHelper,
      DownloadManager downloadManager,
      GlobalDownloadNotificationHandler notificationHandler,
      AccountRepository accountRepository,
      LocaleRepository localeRepository,
      OfflineContentRepository offlineContentRepository,
      DeleteOfflineCourse deleteOfflineCourse,
      DiskSpaceWatcher diskSpaceWatcher,
      RichTextParser richTextParser) {
    // The arguments must line up, in order and by type, with CourseDownloader's constructor.
    return new CourseDownloader(urlConfigProvider, courseRepository, elementDownloader, rusticiPlayerDownloader, rusticiCourseContentDownloader, mediaContentRepository, getIsCourseDownloadedHelper, downloadManager, notificationHandler, accountRepository, localeRepository, offlineContentRepository, deleteOfflineCourse, diskSpaceWatcher, richTextParser);
  }
}
