/*
 * Assembles TrainingUiModelMapperHelper objects for Dagger from six providers: the resources
 * repository, the course, program, path and user image factories, and an external content label
 * mapper. The constructor, create() and newInstance() all take these in one fixed order, and get()
 * resolves each provider in that order before it constructs the helper. Nothing is resolved before
 * get(), and each call returns a new helper.
 */
package com.m360.android.core.training.ui.mapper;

import com.m360.android.core.resources.data.ResourcesRepository;
import com.m360.mobile.course.ui.image.CourseImageFactory;
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper;
import com.m360.mobile.path.ui.image.PathImageFactory;
import com.m360.mobile.program.ui.image.ProgramImageFactory;
import com.m360.mobile.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingUiModelMapperHelper_Factory implements Factory<TrainingUiModelMapperHelper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<CourseImageFactory> courseImageFactoryProvider;

  private final Provider<ProgramImageFactory> programImageFactoryProvider;

  private final Provider<PathImageFactory> pathImageFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider;

  /**
   * Each provider is kept as given and none is called here, so no image factory or mapper is built
   * until a helper is requested.
   */
  public TrainingUiModelMapperHelper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<PathImageFactory> pathImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.courseImageFactoryProvider = courseImageFactoryProvider;
    this.programImageFactoryProvider = programImageFactoryProvider;
    this.pathImageFactoryProvider = pathImageFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.externalContentLabelMapperProvider = externalContentLabelMapperProvider;
  }

  /**
   * Resolves the six providers left to right, from the resources repository first to the external
   * content label mapper last. If the fifth provider, for user images, throws, the sixth is never
   * called and no helper is returned.
   */
  @Override
  public TrainingUiModelMapperHelper get() {
    return newInstance(resourcesRepositoryProvider.get(), courseImageFactoryProvider.get(), programImageFactoryProvider.get(), pathImageFactoryProvider.get(), userImageFactoryProvider.get(), externalContentLabelMapperProvider.get());
  }

  /**
   * Does the same as calling the public constructor with the same six providers in the same order.
   */
  public static TrainingUiModelMapperHelper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<CourseImageFactory> courseImageFactoryProvider,
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<PathImageFactory> pathImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ExternalContentLabelMapper> externalContentLabelMapperProvider) {
    return new TrainingUiModelMapperHelper_Factory(resourcesRepositoryProvider, courseImageFactoryProvider, programImageFactoryProvider, pathImageFactoryProvider, userImageFactoryProvider, externalContentLabelMapperProvider);
  }

  /**
   * Takes dependencies that are already resolved, in the same six-slot order that get() uses, and
   * forwards them unchanged to the helper's constructor.
   */
  public static TrainingUiModelMapperHelper newInstance(
      ResourcesRepository resourcesRepository, CourseImageFactory courseImageFactory,
      ProgramImageFactory programImageFactory, PathImageFactory pathImageFactory,
      UserImageFactory userImageFactory, ExternalContentLabelMapper externalContentLabelMapper) {
    return new TrainingUiModelMapperHelper(resourcesRepository, courseImageFactory, programImageFactory, pathImageFactory, userImageFactory, externalContentLabelMapper);
  }
}
