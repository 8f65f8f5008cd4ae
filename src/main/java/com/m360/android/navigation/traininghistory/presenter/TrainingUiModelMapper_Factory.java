/*
 * Builds TrainingUiModelMapper objects for Dagger from two providers, one for the resources
 * repository and one for the mapper helper. create wraps the providers in a factory, get()
 * resolves both and builds one mapper, and newInstance builds one directly from values already in
 * hand.
 */
package com.m360.android.navigation.traininghistory.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingUiModelMapper_Factory implements Factory<TrainingUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<TrainingUiModelMapperHelper> helperProvider;

  public TrainingUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TrainingUiModelMapperHelper> helperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TrainingUiModelMapper get() {
    // Both providers are asked again on every call, so whether repeated mappers share a repository
    // or helper depends on the providers' scope, not on this factory.
    return newInstance(resourcesRepositoryProvider.get(), helperProvider.get());
  }

  public static TrainingUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<TrainingUiModelMapperHelper> helperProvider) {
    return new TrainingUiModelMapper_Factory(resourcesRepositoryProvider, helperProvider);
  }

  /**
   * Takes plain values rather than providers, so callers that already hold the dependencies can
   * build a mapper without wrapping them.
   */
  public static TrainingUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      TrainingUiModelMapperHelper helper) {
    return new TrainingUiModelMapper(resourcesRepository, helper);
  }
}
