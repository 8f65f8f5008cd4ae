/*
 * Builds ErrorViewMapper objects from a ResourcesRepository provider: the constructor or create()
 * stores the provider, and each get() resolves it and passes the repository to newInstance().
 */
package com.m360.android.player.courseelements.ui;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorViewMapper_Factory implements Factory<ErrorViewMapper> {
  /**
   * Kept as a Provider so the repository is looked up only when a mapper is requested.
   */
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public ErrorViewMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public ErrorViewMapper get() {
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static ErrorViewMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new ErrorViewMapper_Factory(resourcesRepositoryProvider);
  }

  public static ErrorViewMapper newInstance(ResourcesRepository resourcesRepository) {
    return new ErrorViewMapper(resourcesRepository);
  }
}
