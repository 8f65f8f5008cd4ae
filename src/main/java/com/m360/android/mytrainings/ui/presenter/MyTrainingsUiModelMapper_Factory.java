/*
 * Supplies MyTrainingsUiModelMapper instances for Dagger from providers of a TrainingUiModelMapper
 * and a ResourcesRepository; get() resolves both and passes them to newInstance, which calls the
 * mapper constructor.
 */
package com.m360.android.mytrainings.ui.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTrainingsUiModelMapper_Factory implements Factory<MyTrainingsUiModelMapper> {
  private final Provider<TrainingUiModelMapper> trainingUiModelMapperProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public MyTrainingsUiModelMapper_Factory(
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.trainingUiModelMapperProvider = trainingUiModelMapperProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  /**
   * A new mapper is made on every call; both dependencies are requested again from their providers
   * each time, in constructor order.
   */
  @Override
  public MyTrainingsUiModelMapper get() {
    return newInstance(trainingUiModelMapperProvider.get(), resourcesRepositoryProvider.get());
  }

  public static MyTrainingsUiModelMapper_Factory create(
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new MyTrainingsUiModelMapper_Factory(trainingUiModelMapperProvider, resourcesRepositoryProvider);
  }

  /**
   * Takes resolved objects rather than providers, so the mapper can be built without Dagger.
   */
  public static MyTrainingsUiModelMapper newInstance(TrainingUiModelMapper trainingUiModelMapper,
      ResourcesRepository resourcesRepository) {
    return new MyTrainingsUiModelMapper(trainingUiModelMapper, resourcesRepository);
  }
}
