/*
 * Creates CourseElementFeedItemUiModelMapper objects from two providers, a headband mapper and a
 * resources repository. The constructor and create only keep the providers. get resolves both in
 * that order and hands them to newInstance, which calls the mapper's constructor. No instance is
 * kept here, so every get returns a new mapper.
 */
package com.m360.android.feed.ui.presenter.mapper;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseElementFeedItemUiModelMapper_Factory implements Factory<CourseElementFeedItemUiModelMapper> {
  private final Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public CourseElementFeedItemUiModelMapper_Factory(
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.headbandUiModelMapperProvider = headbandUiModelMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public CourseElementFeedItemUiModelMapper get() {
    // The headband mapper is resolved before the resources repository, matching newInstance's
    // parameter order.
    return newInstance(headbandUiModelMapperProvider.get(), resourcesRepositoryProvider.get());
  }

  public static CourseElementFeedItemUiModelMapper_Factory create(
      Provider<HeadbandUiModelMapper> headbandUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new CourseElementFeedItemUiModelMapper_Factory(headbandUiModelMapperProvider, resourcesRepositoryProvider);
  }

  /**
   * Static and independent of the providers, so callers that already hold both objects can build
   * the mapper directly.
   */
  public static CourseElementFeedItemUiModelMapper newInstance(
      HeadbandUiModelMapper headbandUiModelMapper, ResourcesRepository resourcesRepository) {
    return new CourseElementFeedItemUiModelMapper(headbandUiModelMapper, resourcesRepository);
  }
}
