/*
 * Builds MediaViewerLauncherImpl objects for Dagger from three providers: a coroutine scope, a
 * CourseElementRepository and a MediaHandler.Factory. get() pulls one value from each provider and
 * passes them to newInstance, which calls the constructor in that fixed order. create wraps the
 * providers into a factory without calling any of them.
 */
package com.m360.android.navigation.utils.richtext;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.utils.image.MediaHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MediaViewerLauncherImpl_Factory implements Factory<MediaViewerLauncherImpl> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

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
    // Providers are read on every get() call and nothing is cached here, so each launcher gets
    // whatever the providers return at that moment.
    return newInstance(coroutineScopeProvider.get(), mediaRepositoryProvider.get(), mediaHandlerFactoryProvider.get());
  }

  public static MediaViewerLauncherImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    return new MediaViewerLauncherImpl_Factory(coroutineScopeProvider, mediaRepositoryProvider, mediaHandlerFactoryProvider);
  }

  /**
   * Static so a component can build the launcher from values it already holds, without providers;
   * the argument order matches the constructor's.
   */
  public static MediaViewerLauncherImpl newInstance(CoroutineScope coroutineScope,
      CourseElementRepository mediaRepository, MediaHandler.Factory mediaHandlerFactory) {
    return new MediaViewerLauncherImpl(coroutineScope, mediaRepository, mediaHandlerFactory);
  }
}
