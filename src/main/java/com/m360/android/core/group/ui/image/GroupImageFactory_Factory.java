/*
 * Builds GroupImageFactory objects for Dagger by keeping an Api provider and an AccountRepository
 * provider from construction, then on each get call pulling one value from each and passing both
 * through newInstance to the GroupImageFactory constructor.
 */
package com.m360.android.core.group.ui.image;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class GroupImageFactory_Factory implements Factory<GroupImageFactory> {
  private final Provider<Api> apiProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public GroupImageFactory_Factory(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GroupImageFactory get() {
    // Both providers are read on every call rather than once at construction, and this factory
    // stores no result, so whether callers share an instance depends only on what each provider
    // returns.
    return newInstance(apiProvider.get(), accountRepositoryProvider.get());
  }

  public static GroupImageFactory_Factory create(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GroupImageFactory_Factory(apiProvider, accountRepositoryProvider);
  }

  public static GroupImageFactory newInstance(Api api, AccountRepository accountRepository) {
    return new GroupImageFactory(api, accountRepository);
  }
}
