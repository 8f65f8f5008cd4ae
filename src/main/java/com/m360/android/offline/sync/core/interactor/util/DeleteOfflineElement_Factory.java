package com.m360.android.offline.sync.core.interactor.util;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.offline.core.boundary.OfflineRepository;
import com.m360.android.offline.download.FileManager;
import com.m360.android.offline.download.downloaders.ScormAttemptTemplateDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteOfflineElement. Each get() resolves all four providers and builds a new
 * instance.
 */
public final class DeleteOfflineElement_Factory implements Factory<DeleteOfflineElement> {
  private final Provider<CourseElementRepository> elementRepositoryProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider;

  private final Provider<FileManager> fileManagerProvider;

  public DeleteOfflineElement_Factory(
      Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<FileManager> fileManagerProvider) {
    this.elementRepositoryProvider = elementRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.scormDownloaderProvider = scormDownloaderProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public DeleteOfflineElement get() {
    // Providers are resolved in constructor-argument order: repository, offline repository, SCORM
    // downloader, file manager. Reordering must match newInstance.
    return newInstance(elementRepositoryProvider.get(), offlineRepositoryProvider.get(), scormDownloaderProvider.get(), fileManagerProvider.get());
  }

  public static DeleteOfflineElement_Factory create(
      Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ScormAttemptTemplateDownloader> scormDownloaderProvider,
      Provider<FileManager> fileManagerProvider) {
    return new DeleteOfflineElement_Factory(elementRepositoryProvider, offlineRepositoryProvider, scormDownloaderProvider, fileManagerProvider);
  }

  /**
   * Argument order here must stay in line with the DeleteOfflineElement constructor.
   */
  public static DeleteOfflineElement newInstance(CourseElementRepository elementRepository,
      OfflineRepository offlineRepository, ScormAttemptTemplateDownloader scormDownloader,
      FileManager fileManager) {
    return new DeleteOfflineElement(elementRepository, offlineRepository, scormDownloader, fileManager);
  }
}
