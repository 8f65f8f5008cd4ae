/*
 * Builds EmailUiModelMapper instances from a ResourcesRepository provider. create and the
 * constructor only store the provider. get() reads it on every call and forwards the repository to
 * newInstance, which calls the mapper constructor, so no mapper is cached here.
 */
package com.m360.android.login.ui.login.email.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailUiModelMapper_Factory implements Factory<EmailUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public EmailUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public EmailUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static EmailUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new EmailUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  public static EmailUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new EmailUiModelMapper(resourcesRepository);
  }
}
