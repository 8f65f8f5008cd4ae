/*
 * Dagger factory for LoadDetailedMeInteractor, which needs both the account repository and the
 * user repository. Each get call resolves both providers, account first, and passes them to
 * newInstance, so every call yields a new interactor. The static create method builds the factory
 * from providers, and newInstance skips providers when instances already exist.
 */
package com.m360.android.core.user.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadDetailedMeInteractor_Factory implements Factory<LoadDetailedMeInteractor> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoadDetailedMeInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoadDetailedMeInteractor get() {
    return newInstance(accountRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static LoadDetailedMeInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoadDetailedMeInteractor_Factory(accountRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Argument order must stay account then user to match the interactor's constructor.
   */
  public static LoadDetailedMeInteractor newInstance(AccountRepository accountRepository,
      UserRepository userRepository) {
    return new LoadDetailedMeInteractor(accountRepository, userRepository);
  }
}
