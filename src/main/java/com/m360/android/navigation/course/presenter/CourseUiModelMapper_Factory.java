/*
 * Builds CourseUiModelMapper objects for Dagger. The constructor keeps five providers, and each
 * get() call takes one value from every provider and passes them to newInstance, which runs the
 * CourseUiModelMapper constructor. The static create method wraps a set of providers into a
 * factory. newInstance builds a mapper from dependencies a caller already holds, without
 * providers.
 */
package com.m360.android.navigation.course.presenter;

import com.m360.android.core.course.ui.image.CourseImageFactory;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper;
import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.richtext.RichTextUiModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseUiModelMapper_Factory implements Factory<CourseUiModelMapper> {
  /**
   * Providers are stored instead of values, so each dependency is resolved when get() runs.
   * Whether that yields a shared or a new object is decided by the provider passed in, not here.
   */
  private final Provider<CourseImageFactory> courseImageFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<RichTextUiModelMapper> richTextUiModelMapperProvider;

  public CourseUiModelMapper_Factory(Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<RichTextUiModelMapper> richTextUiModelMapperProvider) {
    this.courseImageFactoryProvider = courseImageFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.externalContentLabelMapperProvider = externalContentLabelMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.richTextUiModelMapperProvider = richTextUiModelMapperProvider;
  }

  /**
   * Nothing is cached, so every call makes a new CourseUiModelMapper. The providers are read left
   * to right: course image, user image, external content label, resources, rich text.
   */
  @Override
  public CourseUiModelMapper get() {
    return newInstance(courseImageFactoryProvider.get(), userImageFactoryProvider.get(), externalContentLabelMapperProvider.get(), resourcesRepositoryProvider.get(), richTextUiModelMapperProvider.get());
  }

  /**
   * Only wraps the providers given, without reading any of them. Nothing is resolved until get()
   * is called on the returned factory.
   */
  public static CourseUiModelMapper_Factory create(
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<RichTextUiModelMapper> richTextUiModelMapperProvider) {
    return new CourseUiModelMapper_Factory(courseImageFactoryProvider, userImageFactoryProvider, externalContentLabelMapperProvider, resourcesRepositoryProvider, richTextUiModelMapperProvider);
  }

  /**
   * The parameter order follows the CourseUiModelMapper constructor, and get() passes provider
   * values in the same order. A change to that constructor needs matching edits here and in get().
   */
  public static CourseUiModelMapper newInstance(CourseImageFactory courseImageFactory,
      UserImageFactory userImageFactory, ExternalContentLabelMapper externalContentLabelMapper,
      ResourcesRepository resourcesRepository, RichTextUiModelMapper richTextUiModelMapper) {
    return new CourseUiModelMapper(courseImageFactory, userImageFactory, externalContentLabelMapper, resourcesRepository, richTextUiModelMapper);
  }
}
