/*
 * Builds PasswordUiModelMapper instances. get() draws a ResourcesRepository from the stored
 * provider each time and passes it to newInstance, so repeated calls return distinct mappers.
 * newInstance can also be called directly with a repository, bypassing the provider.
 */
package com.m360.android.login.ui.login.password.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordUiModelMapper_Factory implements Factory<PasswordUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public PasswordUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public PasswordUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static PasswordUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new PasswordUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  public static PasswordUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new PasswordUiModelMapper(resourcesRepository);
  }
}
