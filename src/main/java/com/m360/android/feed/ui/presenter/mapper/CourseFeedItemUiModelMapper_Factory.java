/*
 * Produces CourseFeedItemUiModelMapper objects from six providers: resources, user and course
 * image factories, a time-to-text mapper, a headband mapper and a like-toggle data mapper. The
 * constructor and the static create only store these providers and defer every lookup. Each get
 * resolves the six providers once, in the order listed, and forwards the results to newInstance,
 * which calls the mapper's constructor in the same order. Nothing built is kept, so two get calls
 * yield two separate mappers.
 */
package com.m360.android.feed.ui.presenter.mapper;

import com.m360.android.core.course.ui.image.CourseImageFactory;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.core.utils.time.TimeToTextMapper;
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper;
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseFeedItemUiModelMapper_Factory implements Factory<CourseFeedItemUiModelMapper> {
  /**
   * Providers stay unresolved until get, so the factory can exist before the objects they supply
   * are created.
   */
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<CourseImageFactory> courseImageFactoryProvider;

  private final Provider<TimeToTextMapper> timeToTextMapperProvider;

  private final Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider;

  private final Provider<LikeToggleDataMapper> likeToggleDataMapperProvider;

  public CourseFeedItemUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.courseImageFactoryProvider = courseImageFactoryProvider;
    this.timeToTextMapperProvider = timeToTextMapperProvider;
    this.headbandUiModelMapperProvider = headbandUiModelMapperProvider;
    this.likeToggleDataMapperProvider = likeToggleDataMapperProvider;
  }

  @Override
  public CourseFeedItemUiModelMapper get() {
    // Six provider lookups run on each call; if one throws, the lookups before it have already
    // happened and no mapper is built.
    return newInstance(resourcesRepositoryProvider.get(), userImageFactoryProvider.get(), courseImageFactoryProvider.get(), timeToTextMapperProvider.get(), headbandUiModelMapperProvider.get(), likeToggleDataMapperProvider.get());
  }

  public static CourseFeedItemUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<TimeToTextMapper> timeToTextMapperProvider,
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<LikeToggleDataMapper> likeToggleDataMapperProvider) {
    // Parameters mirror the constructor exactly; the user and course image factories have distinct
    // types, so swapping them would not compile.
    return new CourseFeedItemUiModelMapper_Factory(resourcesRepositoryProvider, userImageFactoryProvider, courseImageFactoryProvider, timeToTextMapperProvider, headbandUiModelMapperProvider, likeToggleDataMapperProvider);
  }

  public static CourseFeedItemUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      UserImageFactory userImageFactory, CourseImageFactory courseImageFactory,
      TimeToTextMapper timeToTextMapper, HeadbandUiModelMapper headbandUiModelMapper,
      LikeToggleDataMapper likeToggleDataMapper) {
    // Arguments pass through unchanged to the mapper's constructor.
    return new CourseFeedItemUiModelMapper(resourcesRepository, userImageFactory, courseImageFactory, timeToTextMapper, headbandUiModelMapper, likeToggleDataMapper);
  }
}
