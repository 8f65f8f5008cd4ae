/*
 * Dagger factory for HeadbandUserItemsBuilder, built from a single ResourcesRepository provider.
 * create stores the provider, get reads it once per call, and newInstance is the only place that
 * calls the builder's constructor.
 */
package com.m360.android.feed.ui.presenter.mapper.component;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadbandUserItemsBuilder_Factory implements Factory<HeadbandUserItemsBuilder> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public HeadbandUserItemsBuilder_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public HeadbandUserItemsBuilder get() {
    // A new builder comes back on every call, and this factory caches no instance.
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static HeadbandUserItemsBuilder_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new HeadbandUserItemsBuilder_Factory(resourcesRepositoryProvider);
  }

  public static HeadbandUserItemsBuilder newInstance(
      ResourcesRepository resourcesRepository) {
    return new HeadbandUserItemsBuilder(resourcesRepository);
  }
}
