/*
 * Supplies TokenDeepLinkResolverImpl objects, wiring in an AccountRepository together with an
 * OnlineLoginInteractor and a LogoutInteractor. The three providers are stored when the factory is
 * made and are not asked for anything until get(). get() resolves each provider and passes the
 * results, in constructor order, to newInstance. Nothing is cached here, so every get() yields a
 * new resolver, and newInstance can be called with dependencies already at hand, bypassing the
 * providers.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.token;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.account.core.interactor.LogoutInteractor;
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenDeepLinkResolverImpl_Factory implements Factory<TokenDeepLinkResolverImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OnlineLoginInteractor> onlineLoginInteractorProvider;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  public TokenDeepLinkResolverImpl_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.onlineLoginInteractorProvider = onlineLoginInteractorProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public TokenDeepLinkResolverImpl get() {
    // Arguments are evaluated left to right, so the account repository is obtained first, then the
    // login interactor, then the logout interactor. A provider that throws stops the later ones
    // from being asked.
    return newInstance(accountRepositoryProvider.get(), onlineLoginInteractorProvider.get(), logoutInteractorProvider.get());
  }

  public static TokenDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OnlineLoginInteractor> onlineLoginInteractorProvider,
      Provider<LogoutInteractor> logoutInteractorProvider) {
    return new TokenDeepLinkResolverImpl_Factory(accountRepositoryProvider, onlineLoginInteractorProvider, logoutInteractorProvider);
  }

  public static TokenDeepLinkResolverImpl newInstance(AccountRepository accountRepository,
      OnlineLoginInteractor onlineLoginInteractor, LogoutInteractor logoutInteractor) {
    return new TokenDeepLinkResolverImpl(accountRepository, onlineLoginInteractor, logoutInteractor);
  }
}
