/*
 * Builds AccountCreationUiModelMapper instances from a stored ResourcesRepository provider. The
 * constructor and create only keep the provider. get() asks it for a repository on every call and
 * passes the result to newInstance, so each call yields a new mapper.
 */
package com.m360.android.login.ui.accountcreation.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCreationUiModelMapper_Factory implements Factory<AccountCreationUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public AccountCreationUiModelMapper_Factory(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public AccountCreationUiModelMapper get() {
    return newInstance(resourcesRepositoryProvider.get());
  }

  public static AccountCreationUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new AccountCreationUiModelMapper_Factory(resourcesRepositoryProvider);
  }

  /**
   * Takes a ready repository instead of a provider, so a mapper can be built without a factory;
   * get() goes through here too.
   */
  public static AccountCreationUiModelMapper newInstance(ResourcesRepository resourcesRepository) {
    return new AccountCreationUiModelMapper(resourcesRepository);
  }
}
