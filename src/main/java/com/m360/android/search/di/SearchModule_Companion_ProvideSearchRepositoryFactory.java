/*
 * Supplies a SearchRepository to Dagger. It pulls a CachedSearchRepository and a
 * CacheContainerRegistry from their providers and hands them to the module companion's
 * provideSearchRepository. Each get call asks both providers again, so whether the same instances
 * come back depends on how those providers are scoped.
 */
package com.m360.android.search.di;

import com.m360.android.core.utils.cache.CacheContainerRegistry;
import com.m360.android.search.core.boundary.SearchRepository;
import com.m360.android.search.data.cache.CachedSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_Companion_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<CachedSearchRepository> repositoryProvider;

  private final Provider<CacheContainerRegistry> registryProvider;

  public SearchModule_Companion_ProvideSearchRepositoryFactory(
      Provider<CachedSearchRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public SearchRepository get() {
    return provideSearchRepository(repositoryProvider.get(), registryProvider.get());
  }

  public static SearchModule_Companion_ProvideSearchRepositoryFactory create(
      Provider<CachedSearchRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    return new SearchModule_Companion_ProvideSearchRepositoryFactory(repositoryProvider, registryProvider);
  }

  public static SearchRepository provideSearchRepository(CachedSearchRepository repository,
      CacheContainerRegistry registry) {
    // A null result from the module method is rejected here with a NullPointerException carrying
    // this message, so it is never injected.
    return Preconditions.checkNotNull(SearchModule.Companion.provideSearchRepository(repository, registry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
