/*
 * Creates GroupUiModelMapperHelper objects for Dagger from three stored providers. create() wraps
 * the providers into a factory. Each get() resolves the group image factory, the user image
 * factory and the resources repository, in that order, and passes them to newInstance(), which
 * calls the helper's constructor with the same argument order.
 */
package com.m360.android.core.group.ui.mapper;

import com.m360.android.core.resources.data.ResourcesRepository;
import com.m360.mobile.group.ui.image.GroupImageFactory;
import com.m360.mobile.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() returns a new helper, because newInstance() always uses new. Whether two helpers
 * share the same image factories or repository depends only on what the providers return.
 */
public final class GroupUiModelMapperHelper_Factory implements Factory<GroupUiModelMapperHelper> {
  private final Provider<GroupImageFactory> groupImageFactoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public GroupUiModelMapperHelper_Factory(Provider<GroupImageFactory> groupImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.groupImageFactoryProvider = groupImageFactoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public GroupUiModelMapperHelper get() {
    // Arguments are evaluated left to right, so the providers are resolved in field order on every
    // call rather than once at construction.
    return newInstance(groupImageFactoryProvider.get(), userImageFactoryProvider.get(), resourcesRepositoryProvider.get());
  }

  public static GroupUiModelMapperHelper_Factory create(
      Provider<GroupImageFactory> groupImageFactoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new GroupUiModelMapperHelper_Factory(groupImageFactoryProvider, userImageFactoryProvider, resourcesRepositoryProvider);
  }

  public static GroupUiModelMapperHelper newInstance(GroupImageFactory groupImageFactory,
      UserImageFactory userImageFactory, ResourcesRepository resourcesRepository) {
    return new GroupUiModelMapperHelper(groupImageFactory, userImageFactory, resourcesRepository);
  }
}
