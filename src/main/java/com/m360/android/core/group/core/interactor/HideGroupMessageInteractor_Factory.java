/*
 * Supplies HideGroupMessageInteractor objects for dependency injection, built from a
 * GroupMessageRepository and an AccountRepository. The factory keeps one provider for each. get
 * resolves both on every call and delegates to newInstance, which invokes the constructor with the
 * arguments in the same order. create is a static equivalent of the public constructor.
 */
package com.m360.android.core.group.core.interactor;

import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.group.core.boundary.GroupMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HideGroupMessageInteractor_Factory implements Factory<HideGroupMessageInteractor> {
  // Resolved first in get, before the account repository.
  private final Provider<GroupMessageRepository> groupMessageRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public HideGroupMessageInteractor_Factory(
      Provider<GroupMessageRepository> groupMessageRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.groupMessageRepositoryProvider = groupMessageRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public HideGroupMessageInteractor get() {
    // A new interactor is built on each call; the repositories it receives are whatever the
    // providers return at that moment.
    return newInstance(groupMessageRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static HideGroupMessageInteractor_Factory create(
      Provider<GroupMessageRepository> groupMessageRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new HideGroupMessageInteractor_Factory(groupMessageRepositoryProvider, accountRepositoryProvider);
  }

  // Can be called directly when both repositories are already available, bypassing the providers.
  public static HideGroupMessageInteractor newInstance(
      GroupMessageRepository groupMessageRepository, AccountRepository accountRepository) {
    return new HideGroupMessageInteractor(groupMessageRepository, accountRepository);
  }
}
