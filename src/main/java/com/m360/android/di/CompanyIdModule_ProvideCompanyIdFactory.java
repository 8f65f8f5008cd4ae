/*
 * Supplies a company identifier string by resolving an AccountRepository and passing it to the
 * module's provideCompanyId. The string is recomputed on every get, because the repository is
 * fetched and the module method is called each time.
 */
package com.m360.android.di;

import com.m360.android.core.account.core.boundary.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyIdModule_ProvideCompanyIdFactory implements Factory<String> {
  private final CompanyIdModule module;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public CompanyIdModule_ProvideCompanyIdFactory(CompanyIdModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public String get() {
    return provideCompanyId(module, accountRepositoryProvider.get());
  }

  public static CompanyIdModule_ProvideCompanyIdFactory create(CompanyIdModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new CompanyIdModule_ProvideCompanyIdFactory(module, accountRepositoryProvider);
  }

  public static String provideCompanyId(CompanyIdModule instance,
      AccountRepository accountRepository) {
    // A null string from the module ends the call with a NullPointerException, so dependents
    // always receive a non-null identifier.
    return Preconditions.checkNotNull(instance.provideCompanyId(accountRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
