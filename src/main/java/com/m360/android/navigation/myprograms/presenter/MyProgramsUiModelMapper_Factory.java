/*
 * Supplies MyProgramsUiModelMapper objects built from a TrainingUiModelMapper and a
 * ResourcesRepository. The two providers are kept from construction, and each get() resolves them
 * and passes them to newInstance. This layers one mapper on the other through plain constructor
 * injection.
 */
package com.m360.android.navigation.myprograms.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProgramsUiModelMapper_Factory implements Factory<MyProgramsUiModelMapper> {
  private final Provider<TrainingUiModelMapper> trainingUiModelMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public MyProgramsUiModelMapper_Factory(
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.trainingUiModelMapperProvider = trainingUiModelMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public MyProgramsUiModelMapper get() {
    // A new mapper is built on every call. If the training mapper provider builds a new instance
    // per request, each MyProgramsUiModelMapper also gets its own TrainingUiModelMapper.
    return newInstance(trainingUiModelMapperProvider.get(), resourcesRepositoryProvider.get());
  }

  public static MyProgramsUiModelMapper_Factory create(
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new MyProgramsUiModelMapper_Factory(trainingUiModelMapperProvider, resourcesRepositoryProvider);
  }

  public static MyProgramsUiModelMapper newInstance(TrainingUiModelMapper trainingUiModelMapper,
      ResourcesRepository resourcesRepository) {
    return new MyProgramsUiModelMapper(trainingUiModelMapper, resourcesRepository);
  }
}
