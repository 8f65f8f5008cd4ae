/*
 * Builds EditProfileUiModelMapper objects from a UserImageFactory provider and a
 * ResourcesRepository provider. The constructor or create only stores the two providers. get
 * resolves both and passes them to newInstance, which calls the mapper constructor, so each get
 * returns a new mapper. newInstance is also usable on its own when both dependencies are already
 * available.
 */
package com.m360.android.navigation.profile.edit.presenter;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileUiModelMapper_Factory implements Factory<EditProfileUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public EditProfileUiModelMapper_Factory(Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  /**
   * The image factory is fetched before the resources repository, matching the mapper
   * constructor's parameter order. Neither provider is consulted until this method runs.
   */
  @Override
  public EditProfileUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get(), resourcesRepositoryProvider.get());
  }

  public static EditProfileUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new EditProfileUiModelMapper_Factory(userImageFactoryProvider, resourcesRepositoryProvider);
  }

  public static EditProfileUiModelMapper newInstance(UserImageFactory userImageFactory,
      ResourcesRepository resourcesRepository) {
    return new EditProfileUiModelMapper(userImageFactory, resourcesRepository);
  }
}
