/*
 * Builds ProgramModulesUiModelMapper from four providers: a program image factory, a course UI
 * model mapper, a date-range text mapper and a resources repository. get queries each provider
 * once per call and passes the results to newInstance, which calls the mapper's constructor with
 * them in the same order.
 */
package com.m360.android.navigation.program.modules.presenter;

import com.m360.android.core.resources.data.ResourcesRepository;
import com.m360.android.util.FromDateToDateTextMapper;
import com.m360.mobile.player.course.ui.CourseUiModelMapper;
import com.m360.mobile.program.ui.image.ProgramImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramModulesUiModelMapper_Factory implements Factory<ProgramModulesUiModelMapper> {
  private final Provider<ProgramImageFactory> programImageFactoryProvider;

  private final Provider<CourseUiModelMapper> courseUiModelMapperProvider;

  private final Provider<FromDateToDateTextMapper> fromDateToDateTextMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  /**
   * Holds the providers without resolving them; the four dependencies are fetched only when get
   * runs.
   */
  public ProgramModulesUiModelMapper_Factory(
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<CourseUiModelMapper> courseUiModelMapperProvider,
      Provider<FromDateToDateTextMapper> fromDateToDateTextMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.programImageFactoryProvider = programImageFactoryProvider;
    this.courseUiModelMapperProvider = courseUiModelMapperProvider;
    this.fromDateToDateTextMapperProvider = fromDateToDateTextMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  /**
   * Returns a fresh mapper on each call; sharing one mapper across consumers would depend on a
   * scoped binding around this factory, not on this class.
   */
  @Override
  public ProgramModulesUiModelMapper get() {
    return newInstance(programImageFactoryProvider.get(), courseUiModelMapperProvider.get(), fromDateToDateTextMapperProvider.get(), resourcesRepositoryProvider.get());
  }

  public static ProgramModulesUiModelMapper_Factory create(
      Provider<ProgramImageFactory> programImageFactoryProvider,
      Provider<CourseUiModelMapper> courseUiModelMapperProvider,
      Provider<FromDateToDateTextMapper> fromDateToDateTextMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new ProgramModulesUiModelMapper_Factory(programImageFactoryProvider, courseUiModelMapperProvider, fromDateToDateTextMapperProvider, resourcesRepositoryProvider);
  }

  /**
   * Usable without providers, for example to build a mapper directly from ready dependencies; the
   * argument order matches the constructor.
   */
  public static ProgramModulesUiModelMapper newInstance(ProgramImageFactory programImageFactory,
      CourseUiModelMapper courseUiModelMapper,
      FromDateToDateTextMapper fromDateToDateTextMapper, ResourcesRepository resourcesRepository) {
    return new ProgramModulesUiModelMapper(programImageFactory, courseUiModelMapper, fromDateToDateTextMapper, resourcesRepository);
  }
}
