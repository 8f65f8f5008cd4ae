/*
 * Dagger factory that builds a BestGroupForPublishingRepository by calling the provider method on
 * ForumModule's companion object with a ForumApi and a CacheContainerRegistry. The constructor and
 * create only store the providers, so nothing is resolved until get runs. Each call to get pulls
 * one value from each provider and delegates to the static provide method, which rejects a null
 * result.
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
public final class ForumModule_Companion_ProvideBestGroupForPublishingRepositoryFactory implements Factory<BestGroupForPublishingRepository> {
  private final Provider<ForumApi> backendProvider;

  private final Provider<CacheContainerRegistry> cacheContainerRegistryProvider;

  public ForumModule_Companion_ProvideBestGroupForPublishingRepositoryFactory(
      Provider<ForumApi> backendProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider) {
    this.backendProvider = backendProvider;
    this.cacheContainerRegistryProvider = cacheContainerRegistryProvider;
  }

  @Override
  public BestGroupForPublishingRepository get() {
    return provideBestGroupForPublishingRepository(backendProvider.get(), cacheContainerRegistryProvider.get());
  }

  public static ForumModule_Companion_ProvideBestGroupForPublishingRepositoryFactory create(
      Provider<ForumApi> backendProvider,
      Provider<CacheContainerRegistry> cacheContainerRegistryProvider) {
    return new ForumModule_Companion_ProvideBestGroupForPublishingRepositoryFactory(backendProvider, cacheContainerRegistryProvider);
  }

  public static BestGroupForPublishingRepository provideBestGroupForPublishingRepository(
      ForumApi backend, CacheContainerRegistry cacheContainerRegistry) {
    // checkNotNull throws NullPointerException with this message if the companion method returns
    // null, so injection sites never receive null.
    return Preconditions.checkNotNull(ForumModule.Companion.provideBestGroupForPublishingRepository(backend, cacheContainerRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
