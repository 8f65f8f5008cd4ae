/*
 * Supplies LoadPdfFileInteractor objects to Dagger from four providers: a FileManager, a
 * CourseElementRepository, an ImageManagerFactory and a MediaPathProvider. get() resolves all four
 * in field order and passes them to newInstance, which calls the constructor. create builds the
 * factory from providers without resolving them, so no dependency is created until get() runs.
 */
package com.m360.android.offline.download.core;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadPdfFileInteractor_Factory implements Factory<LoadPdfFileInteractor> {
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<CourseElementRepository> mediaRepositoryProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  /**
   * This field is itself a Provider; it supplies the MediaPathProvider passed as the constructor's
   * path argument.
   */
  private final Provider<MediaPathProvider> pathProvider;

  public LoadPdfFileInteractor_Factory(Provider<FileManager> fileManagerProvider,
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public LoadPdfFileInteractor get() {
    // Each call resolves every provider again and builds a new interactor, and the factory keeps
    // no instance between calls.
    return newInstance(fileManagerProvider.get(), mediaRepositoryProvider.get(), imageManagerFactoryProvider.get(), pathProvider.get());
  }

  public static LoadPdfFileInteractor_Factory create(Provider<FileManager> fileManagerProvider,
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    return new LoadPdfFileInteractor_Factory(fileManagerProvider, mediaRepositoryProvider, imageManagerFactoryProvider, pathProvider);
  }

  /**
   * Callable without a factory when the dependencies are already at hand; the argument order
   * mirrors the interactor's constructor.
   */
  public static LoadPdfFileInteractor newInstance(FileManager fileManager,
      CourseElementRepository mediaRepository, ImageManagerFactory imageManagerFactory,
      MediaPathProvider path) {
    return new LoadPdfFileInteractor(fileManager, mediaRepository, imageManagerFactory, path);
  }
}
