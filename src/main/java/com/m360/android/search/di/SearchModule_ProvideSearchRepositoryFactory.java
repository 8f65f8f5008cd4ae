/*
 * Supplies a SearchRepository to Dagger through SearchModule's static provideSearchRepository. It
 * builds the repository from the cached repository and the cache registry fetched from the two
 * providers on each get call. Whether those inputs are reused across calls rests on the providers'
 * own scoping.
 */
package com.m360.android.search.di;

import com.m360.android.core.utils.cache.CacheContainerRegistry;
import com.m360.android.search.core.boundary.SearchRepository;
import com.m360.android.search.data.cache.CachedSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<CachedSearchRepository> repositoryProvider;

  private final Provider<CacheContainerRegistry> registryProvider;

  public SearchModule_ProvideSearchRepositoryFactory(
      Provider<CachedSearchRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public SearchRepository get() {
    // Java evaluates arguments left to right, so the repository is requested before the registry.
    return provideSearchRepository(repositoryProvider.get(), registryProvider.get());
  }

  public static SearchModule_ProvideSearchRepositoryFactory create(
      Provider<CachedSearchRepository> repositoryProvider,
      Provider<CacheContainerRegistry> registryProvider) {
    return new SearchModule_ProvideSearchRepositoryFactory(repositoryProvider, registryProvider);
  }

  public static SearchRepository provideSearchRepository(CachedSearchRepository repository,
      CacheContainerRegistry registry) {
    // Throws NullPointerException with this message if the module returns null, so an injected
    // SearchRepository from this path is never null.
    return Preconditions.checkNotNull(SearchModule.provideSearchRepository(repository, registry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
