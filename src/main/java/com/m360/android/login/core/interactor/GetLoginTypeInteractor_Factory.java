/*
 * Builds GetLoginTypeInteractor objects for Dagger from four providers held in final fields. get()
 * asks each provider for a value on every call and hands the results to newInstance, which calls
 * the constructor; create builds the factory itself from the providers. The order AuthRepository,
 * AccountRepository, BackOfficeRepository, TokenInterface is positional in the constructor, in
 * get() and in newInstance, so it must match in all three.
 */
package com.m360.android.login.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository;
import com.m360.android.core.network.apiinterface.TokenInterface;
import com.m360.android.login.core.boundary.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLoginTypeInteractor_Factory implements Factory<GetLoginTypeInteractor> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<BackOfficeRepository> backOfficeRepositoryProvider;

  private final Provider<TokenInterface> tokenInterfaceProvider;

  public GetLoginTypeInteractor_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<BackOfficeRepository> backOfficeRepositoryProvider,
      Provider<TokenInterface> tokenInterfaceProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backOfficeRepositoryProvider = backOfficeRepositoryProvider;
    this.tokenInterfaceProvider = tokenInterfaceProvider;
  }

  @Override
  public GetLoginTypeInteractor get() {
    // No instance is cached, so two get() calls run the constructor twice. Any sharing of
    // dependencies comes from how each provider is scoped.
    return newInstance(authRepositoryProvider.get(), accountRepositoryProvider.get(), backOfficeRepositoryProvider.get(), tokenInterfaceProvider.get());
  }

  public static GetLoginTypeInteractor_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<BackOfficeRepository> backOfficeRepositoryProvider,
      Provider<TokenInterface> tokenInterfaceProvider) {
    return new GetLoginTypeInteractor_Factory(authRepositoryProvider, accountRepositoryProvider, backOfficeRepositoryProvider, tokenInterfaceProvider);
  }

  /**
   * Static, so the object can be built from ready dependencies without first creating a factory.
   */
  public static GetLoginTypeInteractor newInstance(AuthRepository authRepository,
      AccountRepository accountRepository, BackOfficeRepository backOfficeRepository,
      TokenInterface tokenInterface) {
    return new GetLoginTypeInteractor(authRepository, accountRepository, backOfficeRepository, tokenInterface);
  }
}
