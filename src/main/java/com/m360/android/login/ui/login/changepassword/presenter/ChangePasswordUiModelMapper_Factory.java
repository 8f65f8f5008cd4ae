/*
 * Builds ChangePasswordUiModelMapper instances. get() takes a ResourcesRepository from the stored
 * provider on each call and passes it to newInstance, so every call constructs a new mapper. The
 * static newInstance lets a mapper be made from a ready repository without any provider.
 */
package com.m360.android.login.ui.login.changepassword.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordUiModelMapper_Factory implements Factory<ChangePasswordUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesProvider;

  public ChangePasswordUiModelMapper_Factory(Provider<ResourcesRepository> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ChangePasswordUiModelMapper get() {
    return newInstance(resourcesProvider.get());
  }

  public static ChangePasswordUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesProvider) {
    return new ChangePasswordUiModelMapper_Factory(resourcesProvider);
  }

  public static ChangePasswordUiModelMapper newInstance(ResourcesRepository resources) {
    return new ChangePasswordUiModelMapper(resources);
  }
}
