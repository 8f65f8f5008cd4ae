/*
 * Builds ProgramImageFactory instances for Dagger from three providers: an Api, an
 * AccountRepository and a MediaPathProvider. The constructor stores the providers once. Each get()
 * call asks every provider for a value and passes the three to newInstance, so the factory holds
 * no built instance between calls.
 */
package com.m360.android.core.program.ui.image;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.utils.file.MediaPathProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramImageFactory_Factory implements Factory<ProgramImageFactory> {
  private final Provider<Api> apiProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MediaPathProvider> pathProvider;

  public ProgramImageFactory_Factory(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    this.apiProvider = apiProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.pathProvider = pathProvider;
  }

  /**
   * Returns a new ProgramImageFactory on every call; whether the three arguments are shared
   * between calls depends on the providers passed in.
   */
  @Override
  public ProgramImageFactory get() {
    return newInstance(apiProvider.get(), accountRepositoryProvider.get(), pathProvider.get());
  }

  public static ProgramImageFactory_Factory create(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    return new ProgramImageFactory_Factory(apiProvider, accountRepositoryProvider, pathProvider);
  }

  /**
   * Builds directly from values that are already resolved, without going through the providers.
   */
  public static ProgramImageFactory newInstance(Api api, AccountRepository accountRepository,
      MediaPathProvider pathProvider) {
    return new ProgramImageFactory(api, accountRepository, pathProvider);
  }
}
