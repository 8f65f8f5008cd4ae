package com.m360.android.offline.download.downloaders;

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.network.interceptor.NetworkChecker;
import com.m360.android.core.offline.core.boundary.OfflineRepository;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.offline.download.FileManager;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ElementDownloader; each get() asks all twelve providers again and builds a
 * new instance.
 */
public final class ElementDownloader_Factory implements Factory<ElementDownloader> {
  private final Provider<Api> apiProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider;

  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  /**
   * Named pathProvider, but it supplies the MediaPathProvider argument of the constructor.
   */
  private final Provider<MediaPathProvider> pathProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

  public ElementDownloader_Factory(Provider<Api> apiProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<MediaPathProvider> pathProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
    this.apiProvider = apiProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.questionAnswerRepositoryProvider = questionAnswerRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.scormDownloaderProvider = scormDownloaderProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.pathProvider = pathProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
  }

  @Override
  public ElementDownloader get() {
    // Order follows the ElementDownloader constructor: the MediaPathProvider goes tenth, between
    // the notification handler and the network checker.
    return newInstance(apiProvider.get(), courseElementRepositoryProvider.get(), questionAnswerRepositoryProvider.get(), offlineRepositoryProvider.get(), imageManagerFactoryProvider.get(), fileManagerProvider.get(), downloadManagerProvider.get(), scormDownloaderProvider.get(), notificationHandlerProvider.get(), pathProvider.get(), networkCheckerProvider.get(), diskSpaceWatcherProvider.get());
  }

  /**
   * Wraps the providers only; nothing is resolved until get() is called.
   */
  public static ElementDownloader_Factory create(Provider<Api> apiProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<MediaPathProvider> pathProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
    return new ElementDownloader_Factory(apiProvider, courseElementRepositoryProvider, questionAnswerRepositoryProvider, offlineRepositoryProvider, imageManagerFactoryProvider, fileManagerProvider, downloadManagerProvider, scormDownloaderProvider, notificationHandlerProvider, pathProvider, networkCheckerProvider, diskSpaceWatcherProvider);
  }

  /**
   * Builds an ElementDownloader from already resolved dependencies.
   */
  public static ElementDownloader newInstance(Api api,
      CourseElementRepository courseElementRepository,
      QuestionAnswerRepository questionAnswerRepository, OfflineRepository offlineRepository,
      ImageManagerFactory imageManagerFactory, FileManager fileManager,
      DownloadManager downloadManager, ScormAttemptTemplateDownloader scormAttemptTemplateDownloader,
      GlobalDownloadNotificationHandler notificationHandler, MediaPathProvider mediaPathProvider,
      NetworkChecker networkChecker, DiskSpaceWatcher diskSpaceWatcher) {
    return new ElementDownloader(api, courseElementRepository, questionAnswerRepository, offlineRepository, imageManagerFactory, fileManager, downloadManager, scormAttemptTemplateDownloader, notificationHandler, mediaPathProvider, networkChecker, diskSpaceWatcher);
  }
}
