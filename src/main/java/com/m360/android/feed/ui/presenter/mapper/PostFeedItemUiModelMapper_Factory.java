/*
 * Builds PostFeedItemUiModelMapper objects from eight providers: an author mapper, a
 * MediaHandler.Factory, user, course and program image factories, a website preview factory, a
 * time-to-text mapper and a like-toggle data mapper. The constructor and create keep the providers
 * as given, without resolving them. Calling get resolves all eight in declaration order and passes
 * them to newInstance, which constructs the mapper. No built mapper is held between calls, so each
 * get produces a new one from whatever the providers return at that moment.
 */
package com.m360.android.feed.ui.presenter.mapper;

import com.m360.android.core.course.ui.image.CourseImageFactory;
import com.m360.android.core.program.ui.image.ProgramImageFactory;
import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.core.utils.image.MediaHandler;
import com.m360.android.core.utils.time.TimeToTextMapper;
import com.m360.android.feed.ui.image.WebsitePreviewFactory;
import com.m360.android.feed.ui.presenter.mapper.component.AuthorUiModelMapper;
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostFeedItemUiModelMapper_Factory implements Factory<PostFeedItemUiModelMapper> {
  private final Provider<AuthorUiModelMapper> authorUiModelMapperProvider;

  /**
   * Supplies MediaHandler's nested Factory type rather than a MediaHandler, so the mapper receives
   * the factory and not a ready handler.
   */
  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<CourseImageFactory> courseImageFactoryProvider;

  private final Provider<ProgramImageFactory> programImageFactoryProvider;

  private final Provider<WebsitePreviewFactory> websitePreviewFactoryProvider;

  private final Provider<TimeToTextMapper> timeToTextMapperProvider;

  private final Provider<LikeToggleDataMapper> likeToggleDataMapperProvider;

  public PostFeedItemUiModelMapper_Factory(
      Provider<AuthorUiModelMapper> authorUiModelMapperProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<WebsitePreviewFactory> websitePreviewFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    this.authorUiModelMapperProvider = authorUiModelMapperProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.courseImageFactoryProvider = courseImageFactoryProvider;
    this.programImageFactoryProvider = programImageFactoryProvider;
    this.websitePreviewFactoryProvider = websitePreviewFactoryProvider;
    this.timeToTextMapperProvider = timeToTextMapperProvider;
    this.likeToggleDataMapperProvider = likeToggleDataMapperProvider;
  }

  @Override
  public PostFeedItemUiModelMapper get() {
    // Every call resolves all eight providers in the order the fields are declared; an exception
    // from any provider ends the call before newInstance runs.
    return newInstance(authorUiModelMapperProvider.get(), mediaHandlerFactoryProvider.get(), userImageFactoryProvider.get(), courseImageFactoryProvider.get(), programImageFactoryProvider.get(), websitePreviewFactoryProvider.get(), timeToTextMapperProvider.get(), likeToggleDataMapperProvider.get());
  }

  public static PostFeedItemUiModelMapper_Factory create(
      Provider<AuthorUiModelMapper> authorUiModelMapperProvider,
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<WebsitePreviewFactory> websitePreviewFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    // Takes the providers in the constructor's order and returns a new factory on each call,
    // unlike the holder-based factories that share one instance.
    return new PostFeedItemUiModelMapper_Factory(authorUiModelMapperProvider, mediaHandlerFactoryProvider, userImageFactoryProvider, courseImageFactoryProvider, programImageFactoryProvider, websitePreviewFactoryProvider, timeToTextMapperProvider, likeToggleDataMapperProvider);
  }

  /**
   * Direct construction path that bypasses the providers; callers pass fully built collaborators
   * in the parameter order shown.
   */
  public static PostFeedItemUiModelMapper newInstance(AuthorUiModelMapper authorUiModelMapper,
      MediaHandler.Factory mediaHandlerFactory, UserImageFactory userImageFactory,
      CourseImageFactory courseImageFactory, ProgramImageFactory programImageFactory,
      WebsitePreviewFactory websitePreviewFactory, TimeToTextMapper timeToTextMapper,
      LikeToggleDataMapper likeToggleDataMapper) {
    // Keeps the argument order identical to newInstance's parameters when calling the mapper's
    // constructor.
    return new PostFeedItemUiModelMapper(authorUiModelMapper, mediaHandlerFactory, userImageFactory, courseImageFactory, programImageFactory, websitePreviewFactory, timeToTextMapper, likeToggleDataMapper);
  }
}
