/*
 * Supplies ProgramDeepLinkResolverImpl objects built from an AccountRepository and a
 * Service360Interface backend. The two providers are fixed when the factory is made through
 * create() or its constructor. Each get() resolves both providers and hands the results to
 * newInstance, which yields a new resolver per call.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.program;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.apiinterface.Service360Interface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDeepLinkResolverImpl_Factory implements Factory<ProgramDeepLinkResolverImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Service360Interface> backendProvider;

  public ProgramDeepLinkResolverImpl_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public ProgramDeepLinkResolverImpl get() {
    // The repository is fetched before the backend, matching the constructor's parameter order;
    // because the two provider types differ, passing them in swapped order to create() would not
    // compile.
    return newInstance(accountRepositoryProvider.get(), backendProvider.get());
  }

  public static ProgramDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider) {
    return new ProgramDeepLinkResolverImpl_Factory(accountRepositoryProvider, backendProvider);
  }

  public static ProgramDeepLinkResolverImpl newInstance(AccountRepository accountRepository,
      Service360Interface backend) {
    return new ProgramDeepLinkResolverImpl(accountRepository, backend);
  }
}
