/*
 * Builds RoleUiModelMapper objects for Dagger, each given a ResourcesRepository from the stored
 * provider. That is the same type this document's ResourcesRepository_Factory constructs from a
 * Context.
 */
package com.m360.android.core.role.ui.mapper;

import com.m360.android.core.resources.data.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoleUiModelMapper_Factory implements Factory<RoleUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public RoleUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  /**
   * Every call resolves the provider once and constructs a new mapper around the result.
   */
  @Override
  public RoleUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static RoleUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new RoleUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  public static RoleUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new RoleUiModelMapper(resourcesRepository);
  }
}
