/*
 * Creates a SearchFilterUiModelMapper from the ResourcesRepository its provider yields,
 * constructing a new mapper on every get call.
 */
package com.m360.android.search.ui.filter.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFilterUiModelMapper_Factory implements Factory<SearchFilterUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public SearchFilterUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public SearchFilterUiModelMapper get() {
    // Goes through newInstance so that the provider path and direct construction share one
    // constructor call.
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static SearchFilterUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new SearchFilterUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  public static SearchFilterUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new SearchFilterUiModelMapper(resourcesRepository);
  }
}
