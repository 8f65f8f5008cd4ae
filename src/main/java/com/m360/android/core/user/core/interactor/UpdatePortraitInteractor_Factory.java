/*
 * Dagger factory for UpdatePortraitInteractor, which depends on the backend service interface, the
 * account repository and the user repository. Each get call resolves the three providers in that
 * order and hands the results to newInstance, so every call constructs a new interactor. Calling
 * create only stores the providers, and no dependency is resolved until get runs.
 */
package com.m360.android.core.user.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.apiinterface.Service360Interface;
import com.m360.android.core.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePortraitInteractor_Factory implements Factory<UpdatePortraitInteractor> {
  private final Provider<Service360Interface> backendProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UpdatePortraitInteractor_Factory(Provider<Service360Interface> backendProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.backendProvider = backendProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdatePortraitInteractor get() {
    // Resolution order is backend, then account, then user, matching the constructor's parameter
    // list.
    return newInstance(backendProvider.get(), accountRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static UpdatePortraitInteractor_Factory create(
      Provider<Service360Interface> backendProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdatePortraitInteractor_Factory(backendProvider, accountRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Shared construction path for get and for callers that already hold all three dependencies.
   */
  public static UpdatePortraitInteractor newInstance(Service360Interface backend,
      AccountRepository accountRepository, UserRepository userRepository) {
    return new UpdatePortraitInteractor(backend, accountRepository, userRepository);
  }
}
