/*
 * Provides the CatalogRepository binding for Dagger. It takes a CachedCatalogRepository and a
 * CacheContainerRegistry from their providers and passes both to
 * CatalogModule.bindCatalogRepository. create only wraps the two providers. get resolves both on
 * each call and delegates to the static bindCatalogRepository, which can also be called directly
 * with ready values.
 */
package com.m360.android.catalog.di;

import com.m360.android.catalog.core.boundary.CatalogRepository;
import com.m360.android.catalog.data.cache.CachedCatalogRepository;
import com.m360.android.util.cacheregister.CacheContainerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogModule_BindCatalogRepositoryFactory implements Factory<CatalogRepository> {
  private final Provider<CachedCatalogRepository> repositoryProvider;

  private final Provider<CacheContainerRegistry> registryProvider;

  public CatalogModule_BindCatalogRepositoryFactory(
      Provider<CachedCatalogRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public CatalogRepository get() {
    return bindCatalogRepository(repositoryProvider.get(), registryProvider.get());
  }

  public static CatalogModule_BindCatalogRepositoryFactory create(
      Provider<CachedCatalogRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    return new CatalogModule_BindCatalogRepositoryFactory(repositoryProvider, registryProvider);
  }

  public static CatalogRepository bindCatalogRepository(CachedCatalogRepository repository,
      CacheContainerRegistry registry) {
    // If the module method returns null, this throws with the given message instead of injecting
    // null.
    return Preconditions.checkNotNull(CatalogModule.bindCatalogRepository(repository, registry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
