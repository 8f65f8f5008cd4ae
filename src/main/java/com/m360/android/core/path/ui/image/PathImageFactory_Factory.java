/*
 * Builds PathImageFactory objects for Dagger from three providers, for an Api, an
 * AccountRepository and a MediaPathProvider, which are stored when the factory is built and read
 * afresh on each get call before newInstance passes their values to the PathImageFactory
 * constructor.
 */
package com.m360.android.core.path.ui.image;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.utils.file.MediaPathProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class PathImageFactory_Factory implements Factory<PathImageFactory> {
  private final Provider<Api> apiProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MediaPathProvider> pathProvider;

  public PathImageFactory_Factory(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    this.apiProvider = apiProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public PathImageFactory get() {
    // Java evaluates the arguments left to right, so the Api provider runs first, then the account
    // provider, then the path provider; if one throws, the providers after it are never asked.
    return newInstance(apiProvider.get(), accountRepositoryProvider.get(), pathProvider.get());
  }

  public static PathImageFactory_Factory create(Provider<Api> apiProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MediaPathProvider> pathProvider) {
    return new PathImageFactory_Factory(apiProvider, accountRepositoryProvider, pathProvider);
  }

  public static PathImageFactory newInstance(Api api, AccountRepository accountRepository,
      MediaPathProvider pathProvider) {
    return new PathImageFactory(api, accountRepository, pathProvider);
  }
}
