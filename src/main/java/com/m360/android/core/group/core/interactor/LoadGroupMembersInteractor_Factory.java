/*
 * Creates LoadGroupMembersInteractor instances for dependency injection from a GroupRepository and
 * a UserRepository. get draws one value from each provider, group first, and passes them to
 * newInstance, which invokes the constructor. create builds the factory from the same two
 * providers.
 */
package com.m360.android.core.group.core.interactor;

import com.m360.mobile.group.core.boundary.GroupRepository;
import com.m360.mobile.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadGroupMembersInteractor_Factory implements Factory<LoadGroupMembersInteractor> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoadGroupMembersInteractor_Factory(Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoadGroupMembersInteractor get() {
    // Nothing is cached, so each call yields a distinct interactor.
    return newInstance(groupRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static LoadGroupMembersInteractor_Factory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoadGroupMembersInteractor_Factory(groupRepositoryProvider, userRepositoryProvider);
  }

  // Usable directly when both repositories are already available, skipping the providers.
  public static LoadGroupMembersInteractor newInstance(GroupRepository groupRepository,
      UserRepository userRepository) {
    return new LoadGroupMembersInteractor(groupRepository, userRepository);
  }
}
