/*
 * Produces LoadGroupInteractor objects for dependency injection from three repositories: group,
 * group message and account. Each repository has its own provider field. get resolves them in that
 * order and passes them to newInstance, which calls the constructor directly. create and the
 * public constructor are interchangeable ways to build the factory, and newInstance works without
 * providers when the repositories are already at hand.
 */
package com.m360.android.core.group.core.interactor;

import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.group.core.boundary.GroupMessageRepository;
import com.m360.mobile.group.core.boundary.GroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadGroupInteractor_Factory implements Factory<LoadGroupInteractor> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<GroupMessageRepository> groupMessageRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  // The three provider parameters have distinct generic types, so passing them in the wrong order
  // would not compile.
  public LoadGroupInteractor_Factory(Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupMessageRepository> groupMessageRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.groupMessageRepositoryProvider = groupMessageRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoadGroupInteractor get() {
    // Each call constructs a new interactor and resolves all three providers anew, group first and
    // account last.
    return newInstance(groupRepositoryProvider.get(), groupMessageRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static LoadGroupInteractor_Factory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupMessageRepository> groupMessageRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoadGroupInteractor_Factory(groupRepositoryProvider, groupMessageRepositoryProvider, accountRepositoryProvider);
  }

  public static LoadGroupInteractor newInstance(GroupRepository groupRepository,
      GroupMessageRepository groupMessageRepository, AccountRepository accountRepository) {
    // Arguments are forwarded unchanged in the same order the factory's fields are declared.
    return new LoadGroupInteractor(groupRepository, groupMessageRepository, accountRepository);
  }
}
