/*
 * Builds CoursePlayerUiModelMapper from a ResourcesRepository and an ErrorViewMapper. get()
 * resolves the resources repository first, then the error mapper, then calls the constructor
 * through newInstance, so each call yields a new mapper.
 */
package com.m360.android.player.courseplayer.ui.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.player.courseelements.ui.ErrorViewMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePlayerUiModelMapper_Factory implements Factory<CoursePlayerUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  /**
   * The presenter factory also injects an ErrorViewMapper. Whether the presenter and this mapper
   * share one instance depends on that type's binding, not on these factories.
   */
  private final Provider<ErrorViewMapper> errorMapperProvider;

  public CoursePlayerUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<ErrorViewMapper> errorMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public CoursePlayerUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get(), errorMapperProvider.get());
  }

  public static CoursePlayerUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<ErrorViewMapper> errorMapperProvider) {
    return new CoursePlayerUiModelMapper_Factory(resourcesRepositoryProvider, errorMapperProvider);
  }

  public static CoursePlayerUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      ErrorViewMapper errorMapper) {
    // This calls the constructor directly, so there is no null check as there is in the
    // module-method factories.
    return new CoursePlayerUiModelMapper(resourcesRepository, errorMapper);
  }
}
