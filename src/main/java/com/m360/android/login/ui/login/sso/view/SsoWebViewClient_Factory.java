/*
 * Supplies SsoWebViewClient objects to Dagger, each built from the ResourcesRepository that the
 * stored provider returns at get time. create wraps a provider in a new factory, and newInstance
 * constructs a client directly from an already resolved repository.
 */
package com.m360.android.login.ui.login.sso.view;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoWebViewClient_Factory implements Factory<SsoWebViewClient> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public SsoWebViewClient_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public SsoWebViewClient get() {
    // The repository is resolved here, not in the constructor, so it is only created when a client
    // is actually requested.
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static SsoWebViewClient_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new SsoWebViewClient_Factory(resourcesRepositoryProvider);
  }

  public static SsoWebViewClient newInstance(ResourcesRepository resourcesRepository) {
    return new SsoWebViewClient(resourcesRepository);
  }
}
