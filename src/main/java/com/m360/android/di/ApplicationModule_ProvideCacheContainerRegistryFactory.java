/*
 * Supplies the CacheContainerRegistry from ApplicationModule's companion method. That method takes
 * no arguments, so the factory carries no fields and create returns one shared instance.
 */
package com.m360.android.di;

import com.m360.mobile.util.cache.CacheContainerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCacheContainerRegistryFactory implements Factory<CacheContainerRegistry> {
  @Override
  public CacheContainerRegistry get() {
    return provideCacheContainerRegistry();
  }

  public static ApplicationModule_ProvideCacheContainerRegistryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call runs the companion method again, so any reuse of the registry across calls is up to
   * that method.
   */
  public static CacheContainerRegistry provideCacheContainerRegistry() {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideCacheContainerRegistry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideCacheContainerRegistryFactory INSTANCE = new ApplicationModule_ProvideCacheContainerRegistryFactory();
  }
}
