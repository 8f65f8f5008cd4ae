/*
 * Dagger factory that makes HeadbandUiModelMapper objects from one ResourcesRepository provider.
 * create wraps the provider, get reads it, and newInstance calls the constructor.
 */
package com.m360.android.feed.ui.presenter.mapper.component;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadbandUiModelMapper_Factory implements Factory<HeadbandUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public HeadbandUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public HeadbandUiModelMapper get() {
    // The provider is read on every call, so each get returns a new mapper; whether the repository
    // is shared depends on how that provider is bound.
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static HeadbandUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new HeadbandUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  public static HeadbandUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new HeadbandUiModelMapper(resourcesRepository);
  }
}
