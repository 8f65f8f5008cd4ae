/*
 * Creates LoadHomeGroupInteractor instances for dependency injection from an AccountRepository and
 * a GroupRepository, in that order. create or the constructor stores one provider per repository.
 * get resolves both on each call and forwards them to newInstance, which runs the constructor.
 */
package com.m360.android.core.group.core.interactor;

import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.group.core.boundary.GroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadHomeGroupInteractor_Factory implements Factory<LoadHomeGroupInteractor> {
  // Here the account repository comes first, unlike the group interactor factories above, matching
  // the order of this interactor's constructor.
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  public LoadHomeGroupInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public LoadHomeGroupInteractor get() {
    // Resolves the account provider before the group provider and builds a new interactor on every
    // call.
    return newInstance(accountRepositoryProvider.get(), groupRepositoryProvider.get());
  }

  public static LoadHomeGroupInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    return new LoadHomeGroupInteractor_Factory(accountRepositoryProvider, groupRepositoryProvider);
  }

  public static LoadHomeGroupInteractor newInstance(AccountRepository accountRepository,
      GroupRepository groupRepository) {
    // The two repository types differ, so passing them in the opposite order would not compile.
    return new LoadHomeGroupInteractor(accountRepository, groupRepository);
  }
}
