/*
 * Dagger factory that constructs CreatePostUiModelMapper from a ResourcesRepository, a
 * UserImageFactory and a GroupImageFactory. The constructor or create stores the three providers.
 * Each call to get resolves them in that order and passes them to newInstance, which calls the
 * mapper constructor directly.
 */
package com.m360.android.forum.ui.createpost.presenter;

import com.m360.android.core.group.ui.image.GroupImageFactory;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreatePostUiModelMapper_Factory implements Factory<CreatePostUiModelMapper> {
  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<GroupImageFactory> groupImageFactoryProvider;

  public CreatePostUiModelMapper_Factory(Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<GroupImageFactory> groupImageFactoryProvider) {
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.groupImageFactoryProvider = groupImageFactoryProvider;
  }

  @Override
  public CreatePostUiModelMapper get() {
    // Each call builds a new mapper from whatever the providers return at that moment. Unlike the
    // provider methods, the result is not null-checked, because a constructor cannot return null.
    return newInstance(resourcesRepositoryProvider.get(), userImageFactoryProvider.get(), groupImageFactoryProvider.get());
  }

  public static CreatePostUiModelMapper_Factory create(
      Provider<ResourcesRepository> resourcesRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<GroupImageFactory> groupImageFactoryProvider) {
    return new CreatePostUiModelMapper_Factory(resourcesRepositoryProvider, userImageFactoryProvider, groupImageFactoryProvider);
  }

  // Lets callers build the mapper from instances already in hand, bypassing the providers.
  public static CreatePostUiModelMapper newInstance(ResourcesRepository resourcesRepository,
      UserImageFactory userImageFactory, GroupImageFactory groupImageFactory) {
    return new CreatePostUiModelMapper(resourcesRepository, userImageFactory, groupImageFactory);
  }
}
