/*
 * Builds a ChangePasswordInteractor for Dagger from an Api and an AccountRepository. get takes a
 * value from each provider, in that order, and hands them to newInstance, which calls the
 * constructor. create only stores the providers, so nothing is resolved until get runs.
 */
package com.m360.android.core.account.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordInteractor_Factory implements Factory<ChangePasswordInteractor> {
  private final Provider<Api> apiProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public ChangePasswordInteractor_Factory(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ChangePasswordInteractor get() {
    return newInstance(apiProvider.get(), accountRepositoryProvider.get());
  }

  public static ChangePasswordInteractor_Factory create(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ChangePasswordInteractor_Factory(apiProvider, accountRepositoryProvider);
  }

  /**
   * Can be used without providers when both dependencies are already at hand.
   */
  public static ChangePasswordInteractor newInstance(Api api, AccountRepository accountRepository) {
    return new ChangePasswordInteractor(api, accountRepository);
  }
}
