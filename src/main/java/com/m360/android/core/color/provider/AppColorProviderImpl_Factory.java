/*
 * Dagger factory that builds AppColorProviderImpl from an account repository and a company
 * repository. It stores providers rather than instances, so each get call asks both providers
 * again and constructs a new AppColorProviderImpl. Whether the repositories are shared depends on
 * how the providers themselves are scoped. The static create method wraps the providers, and
 * newInstance builds directly from ready instances.
 */
package com.m360.android.core.color.provider;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.company.core.boundary.CompanyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppColorProviderImpl_Factory implements Factory<AppColorProviderImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  public AppColorProviderImpl_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
  }

  @Override
  public AppColorProviderImpl get() {
    // Resolves the account provider before the company provider, matching the constructor's
    // parameter order.
    return newInstance(accountRepositoryProvider.get(), companyRepositoryProvider.get());
  }

  public static AppColorProviderImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    return new AppColorProviderImpl_Factory(accountRepositoryProvider, companyRepositoryProvider);
  }

  public static AppColorProviderImpl newInstance(AccountRepository accountRepository,
      CompanyRepository companyRepository) {
    return new AppColorProviderImpl(accountRepository, companyRepository);
  }
}
