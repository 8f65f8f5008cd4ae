/*
 * Supplies MyGroupsUiModelMapper instances to Dagger from three providers: one for group images,
 * one for user images and one for resources. get() resolves all three on each call and passes them
 * through newInstance to the mapper's constructor. create() only stores the providers.
 */
package com.m360.android.navigation.groups.mygroups.presenter;

import com.m360.android.core.group.ui.image.GroupImageFactory;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyGroupsUiModelMapper_Factory implements Factory<MyGroupsUiModelMapper> {
  private final Provider<GroupImageFactory> groupImageFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public MyGroupsUiModelMapper_Factory(Provider<GroupImageFactory> groupImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.groupImageFactoryProvider = groupImageFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public MyGroupsUiModelMapper get() {
    // The providers are read in this order: group image, user image, resources. Each call builds a
    // new mapper, so state held inside one mapper is not shared with mappers from other calls.
    return newInstance(groupImageFactoryProvider.get(), userImageFactoryProvider.get(), resourcesRepositoryProvider.get());
  }

  public static MyGroupsUiModelMapper_Factory create(
      Provider<GroupImageFactory> groupImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new MyGroupsUiModelMapper_Factory(groupImageFactoryProvider, userImageFactoryProvider, resourcesRepositoryProvider);
  }

  /**
   * This is the direct construction path that get() uses. A caller that already holds the three
   * dependencies can build a mapper here without any providers.
   */
  public static MyGroupsUiModelMapper newInstance(GroupImageFactory groupImageFactory,
      UserImageFactory userImageFactory, ResourcesRepository resourcesRepository) {
    return new MyGroupsUiModelMapper(groupImageFactory, userImageFactory, resourcesRepository);
  }
}
