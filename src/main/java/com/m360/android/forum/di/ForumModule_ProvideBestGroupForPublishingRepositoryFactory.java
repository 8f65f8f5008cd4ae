/*
 * Dagger factory for BestGroupForPublishingRepository that delegates to
 * ForumModule.provideBestGroupForPublishingRepository, called on the module class itself rather
 * than through a companion. The constructor and create only hold the ForumApi and
 * CacheContainerRegistry providers. Each call to get resolves both and passes them to the static
 * method, which can also be used on its own with ready instances.
 */
package com.m360.android.forum.di;

import com.m360.android.core.utils.cache.CacheContainerRegistry;
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository;
import com.m360.android.forum.data.api.ForumApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ForumModule_ProvideBestGroupForPublishingRepositoryFactory implements Factory<BestGroupForPublishingRepository> {
  private final Provider<ForumApi> backendProvider;

  private final Provider<CacheContainerRegistry> cacheContainerRegistryProvider;

  public ForumModule_ProvideBestGroupForPublishingRepositoryFactory(
      Provider<ForumApi> backendProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider) {
    this.backendProvider = backendProvider;
    this.cacheContainerRegistryProvider = cacheContainerRegistryProvider;
  }

  @Override
  public BestGroupForPublishingRepository get() {
    return provideBestGroupForPublishingRepository(backendProvider.get(), cacheContainerRegistryProvider.get());
  }

  public static ForumModule_ProvideBestGroupForPublishingRepositoryFactory create(
      Provider<ForumApi> backendProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider) {
    return new ForumModule_ProvideBestGroupForPublishingRepositoryFactory(backendProvider, cacheContainerRegistryProvider);
  }

  public static BestGroupForPublishingRepository provideBestGroupForPublishingRepository(
      ForumApi backend, CacheContainerRegistry cacheContainerRegistry) {
    // A null result from the module method becomes a NullPointerException carrying this message
    // instead of being returned to the injection site.
    return Preconditions.checkNotNull(ForumModule.provideBestGroupForPublishingRepository(backend, cacheContainerRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
