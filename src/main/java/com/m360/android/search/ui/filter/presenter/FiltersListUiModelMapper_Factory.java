/*
 * Builds a FiltersListUiModelMapper for Dagger from a ResourcesRepository and a
 * SearchFilterUiModelMapper taken from their providers. Each get call fetches both dependencies
 * again and constructs a fresh mapper. newInstance lets callers build one directly from ready-made
 * arguments without any providers.
 */
package com.m360.android.search.ui.filter.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FiltersListUiModelMapper_Factory implements Factory<FiltersListUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<SearchFilterUiModelMapper> filterMapperProvider;

  public FiltersListUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<SearchFilterUiModelMapper> filterMapperProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.filterMapperProvider = filterMapperProvider;
  }

  @Override
  public FiltersListUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get(), filterMapperProvider.get());
  }

  public static FiltersListUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<SearchFilterUiModelMapper> filterMapperProvider) {
    return new FiltersListUiModelMapper_Factory(resourcesRepositoryProvider, filterMapperProvider);
  }

  /**
   * No null check is made here, unlike the module-backed factories, because a constructor call
   * cannot yield null.
   */
  public static FiltersListUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      SearchFilterUiModelMapper filterMapper) {
    return new FiltersListUiModelMapper(resourcesRepository, filterMapper);
  }
}
