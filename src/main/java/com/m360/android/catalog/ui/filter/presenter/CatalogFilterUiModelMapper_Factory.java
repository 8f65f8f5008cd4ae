/*
 * Builds a CatalogFilterUiModelMapper from a ResourcesRepository: create wires the provider, and
 * get looks the repository up and passes it to newInstance, which calls the constructor.
 */
package com.m360.android.catalog.ui.filter.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogFilterUiModelMapper_Factory implements Factory<CatalogFilterUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public CatalogFilterUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public CatalogFilterUiModelMapper get() {
    // The provider is asked again on each call rather than its result being kept in this factory.
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static CatalogFilterUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new CatalogFilterUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  /**
   * A plain constructor call cannot yield null, so no null check is made here.
   */
  public static CatalogFilterUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new CatalogFilterUiModelMapper(resourcesRepository);
  }
}
