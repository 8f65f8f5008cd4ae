/*
 * Builds a CatalogUiModelMapper from three collaborators: a ResourcesRepository, a
 * UserImageFactory and a TrainingUiModelMapper. create stores one provider per collaborator, and
 * get resolves all three on every call and hands them to newInstance, which calls the constructor.
 * Code that already holds the three objects can call newInstance directly and skip the providers.
 */
package com.m360.android.catalog.ui.main.presenter;

import com.m360.android.catalog.ui.TrainingUiModelMapper;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogUiModelMapper_Factory implements Factory<CatalogUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<TrainingUiModelMapper> trainingUiModelMapperProvider;

  public CatalogUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.trainingUiModelMapperProvider = trainingUiModelMapperProvider;
  }

  @Override
  public CatalogUiModelMapper get() {
    // Providers are resolved in constructor parameter order (resources, then user images, then the
    // training mapper), so any work done by their get calls happens in that order.
    return newInstance(resourcesRepositoryProvider.get(), userImageFactoryProvider.get(), trainingUiModelMapperProvider.get());
  }

  public static CatalogUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<TrainingUiModelMapper> trainingUiModelMapperProvider) {
    return new CatalogUiModelMapper_Factory(resourcesRepositoryProvider, userImageFactoryProvider, trainingUiModelMapperProvider);
  }

  public static CatalogUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      UserImageFactory userImageFactory, TrainingUiModelMapper trainingUiModelMapper) {
    return new CatalogUiModelMapper(resourcesRepository, userImageFactory, trainingUiModelMapper);
  }
}
