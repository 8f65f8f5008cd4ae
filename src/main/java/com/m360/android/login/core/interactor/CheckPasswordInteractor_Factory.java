/*
 * Builds CheckPasswordInteractor objects for Dagger from five providers, one per constructor
 * dependency. Each get() call asks every provider for a value and passes the five results to
 * newInstance, which calls the constructor. create builds the factory itself from the providers,
 * while newInstance lets a caller that already holds the dependencies skip the providers.
 * Arguments are positional throughout, so the order in the constructor, get() and newInstance must
 * stay the same.
 */
package com.m360.android.login.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.account.core.interactor.AmplitudeLoginLogger;
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository;
import com.m360.android.core.network.apiinterface.TokenInterface;
import com.m360.android.login.core.model.PasswordChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields are final and set once in the constructor, so a factory always draws from the same
 * five providers.
 */
public final class CheckPasswordInteractor_Factory implements Factory<CheckPasswordInteractor> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<BackOfficeRepository> backOfficeRepositoryProvider;

  private final Provider<PasswordChecker> passwordCheckerProvider;

  private final Provider<TokenInterface> tokenInterfaceProvider;

  private final Provider<AmplitudeLoginLogger> amplitudeLoginLoggerProvider;

  public CheckPasswordInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<BackOfficeRepository> backOfficeRepositoryProvider,
      Provider<PasswordChecker> passwordCheckerProvider,
      Provider<TokenInterface> tokenInterfaceProvider,
      Provider<AmplitudeLoginLogger> amplitudeLoginLoggerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backOfficeRepositoryProvider = backOfficeRepositoryProvider;
    this.passwordCheckerProvider = passwordCheckerProvider;
    this.tokenInterfaceProvider = tokenInterfaceProvider;
    this.amplitudeLoginLoggerProvider = amplitudeLoginLoggerProvider;
  }

  @Override
  public CheckPasswordInteractor get() {
    // Providers are queried in constructor order on every call and nothing is cached here. Whether
    // a call yields fresh dependencies or shared ones depends on how each provider is scoped, not
    // on this factory.
    return newInstance(accountRepositoryProvider.get(), backOfficeRepositoryProvider.get(), passwordCheckerProvider.get(), tokenInterfaceProvider.get(), amplitudeLoginLoggerProvider.get());
  }

  public static CheckPasswordInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<BackOfficeRepository> backOfficeRepositoryProvider,
      Provider<PasswordChecker> passwordCheckerProvider,
      Provider<TokenInterface> tokenInterfaceProvider,
      Provider<AmplitudeLoginLogger> amplitudeLoginLoggerProvider) {
    return new CheckPasswordInteractor_Factory(accountRepositoryProvider, backOfficeRepositoryProvider, passwordCheckerProvider, tokenInterfaceProvider, amplitudeLoginLoggerProvider);
  }

  public static CheckPasswordInteractor newInstance(AccountRepository accountRepository,
      BackOfficeRepository backOfficeRepository, PasswordChecker passwordChecker,
      TokenInterface tokenInterface, AmplitudeLoginLogger amplitudeLoginLogger) {
    return new CheckPasswordInteractor(accountRepository, backOfficeRepository, passwordChecker, tokenInterface, amplitudeLoginLogger);
  }
}
