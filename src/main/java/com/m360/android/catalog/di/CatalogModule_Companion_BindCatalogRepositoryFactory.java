/*
 * Supplies a CatalogRepository by pulling a CachedCatalogRepository and a CacheContainerRegistry
 * from their providers and handing both to CatalogModule.Companion.bindCatalogRepository. create
 * wires the two providers once, and get repeats the lookup for each request. Code that already
 * holds both objects can call the static bindCatalogRepository directly. A null result from the
 * module method is rejected with a NullPointerException rather than passed on.
 */
package com.m360.android.catalog.di;

import com.m360.android.catalog.core.boundary.CatalogRepository;
import com.m360.android.catalog.data.cache.CachedCatalogRepository;
import com.m360.android.core.utils.cache.CacheContainerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogModule_Companion_BindCatalogRepositoryFactory implements Factory<CatalogRepository> {
  private final Provider<CachedCatalogRepository> repositoryProvider;

  private final Provider<CacheContainerRegistry> registryProvider;

  public CatalogModule_Companion_BindCatalogRepositoryFactory(
      Provider<CachedCatalogRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public CatalogRepository get() {
    // Both providers are queried on every call, repository before registry, so the result reflects
    // whatever each provider returns at that moment.
    return bindCatalogRepository(repositoryProvider.get(), registryProvider.get());
  }

  public static CatalogModule_Companion_BindCatalogRepositoryFactory create(
      Provider<CachedCatalogRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    return new CatalogModule_Companion_BindCatalogRepositoryFactory(repositoryProvider, registryProvider);
  }

  public static CatalogRepository bindCatalogRepository(CachedCatalogRepository repository,
      CacheContainerRegistry registry) {
    return Preconditions.checkNotNull(CatalogModule.Companion.bindCatalogRepository(repository, registry),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
