/*
 * Dagger factory for UpdateBannerInteractor, which needs the backend service interface, the
 * account repository and the user repository. Each get call resolves all three providers in that
 * order and passes the results to newInstance, creating a new interactor every time. The static
 * create method only wraps providers, and nothing is resolved until get is called.
 */
package com.m360.android.core.user.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.apiinterface.Service360Interface;
import com.m360.android.core.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateBannerInteractor_Factory implements Factory<UpdateBannerInteractor> {
  private final Provider<Service360Interface> backendProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UpdateBannerInteractor_Factory(Provider<Service360Interface> backendProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.backendProvider = backendProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateBannerInteractor get() {
    // Provider order here (backend, account, user) must match newInstance and the interactor
    // constructor. Swapping the two repository arguments would not compile because their types
    // differ.
    return newInstance(backendProvider.get(), accountRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static UpdateBannerInteractor_Factory create(Provider<Service360Interface> backendProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateBannerInteractor_Factory(backendProvider, accountRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds the interactor from ready instances, bypassing providers.
   */
  public static UpdateBannerInteractor newInstance(Service360Interface backend,
      AccountRepository accountRepository, UserRepository userRepository) {
    return new UpdateBannerInteractor(backend, accountRepository, userRepository);
  }
}
