package com.m360.android.richtext;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.utils.image.MediaHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RichTextViewOnClickListener from the same repository and media handler factory the
 * launcher uses, but without a coroutine scope.
 */
public final class RichTextViewOnClickListener_Factory implements Factory<RichTextViewOnClickListener> {
  private final Provider<CourseElementRepository> mediaRepositoryProvider;

  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  public RichTextViewOnClickListener_Factory(
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
  }

  @Override
  public RichTextViewOnClickListener get() {
    // Each get() resolves both providers again, so listeners share dependencies only if those
    // bindings are scoped.
    return newInstance(mediaRepositoryProvider.get(), mediaHandlerFactoryProvider.get());
  }

  public static RichTextViewOnClickListener_Factory create(
      Provider<CourseElementRepository> mediaRepositoryProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    return new RichTextViewOnClickListener_Factory(mediaRepositoryProvider, mediaHandlerFactoryProvider);
  }

  public static RichTextViewOnClickListener newInstance(CourseElementRepository mediaRepository,
      MediaHandler.Factory mediaHandlerFactory) {
    return new RichTextViewOnClickListener(mediaRepository, mediaHandlerFactory);
  }
}
