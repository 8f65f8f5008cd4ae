/*
 * Dagger factory that builds a MediaViewerLauncherImpl from three injected providers: a coroutine
 * scope, a course element repository passed on as the media repository, and a media handler
 * factory. get() pulls one value from each provider in constructor order and hands them to
 * newInstance, which calls the constructor. create() only stores the providers, so no dependency
 * is fetched until get() runs.
 */
package com.m360.android.richtext;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.utils.image.MediaHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MediaViewerLauncherImpl_Factory implements Factory<MediaViewerLauncherImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Typed as CourseElementRepository but fed to the constructor's mediaRepository parameter.
   */
  private final Provider<CourseElementRepository> mediaRepositoryProvider;

  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  public MediaViewerLauncherImpl_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
  }

  @Override
  public MediaViewerLauncherImpl get() {
    // Each call constructs a new launcher, asking the three providers in argument order, scope
    // first.
    return newInstance(coroutineScopeProvider.get(), mediaRepositoryProvider.get(), mediaHandlerFactoryProvider.get());
  }

  public static MediaViewerLauncherImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    return new MediaViewerLauncherImpl_Factory(coroutineScopeProvider, mediaRepositoryProvider, mediaHandlerFactoryProvider);
  }

  public static MediaViewerLauncherImpl newInstance(CoroutineScope coroutineScope,
      CourseElementRepository mediaRepository, MediaHandler.Factory mediaHandlerFactory) {
    return new MediaViewerLauncherImpl(coroutineScope, mediaRepository, mediaHandlerFactory);
  }
}
