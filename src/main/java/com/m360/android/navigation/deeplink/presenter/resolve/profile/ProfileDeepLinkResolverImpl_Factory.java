/*
 * Supplies ProfileDeepLinkResolverImpl objects whose only dependency is an AccountRepository, held
 * as a provider until get() is called. Every get() asks that provider once and passes the result
 * to newInstance, which builds a new resolver. Whether resolvers share one repository object
 * depends on the provider given to create() or the constructor.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.profile;

import com.m360.android.core.account.core.boundary.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDeepLinkResolverImpl_Factory implements Factory<ProfileDeepLinkResolverImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ProfileDeepLinkResolverImpl_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ProfileDeepLinkResolverImpl get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static ProfileDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ProfileDeepLinkResolverImpl_Factory(accountRepositoryProvider);
  }

  public static ProfileDeepLinkResolverImpl newInstance(AccountRepository accountRepository) {
    return new ProfileDeepLinkResolverImpl(accountRepository);
  }
}
