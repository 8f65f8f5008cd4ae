/*
 * Supplies an ApiConfig to Dagger. It pulls a DebugRepository from its provider, passes it to the
 * module's provideApiConfig method and rejects a null result. The static create and
 * provideApiConfig methods let callers build the factory, or run the provision directly, without
 * holding a factory instance.
 */
package com.m360.android.di;

import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.core.network.api.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigModule_ProvideApiConfigFactory implements Factory<ApiConfig> {
  private final ApiConfigModule module;

  private final Provider<DebugRepository> debugRepositoryProvider;

  public ApiConfigModule_ProvideApiConfigFactory(ApiConfigModule module,
      Provider<DebugRepository> debugRepositoryProvider) {
    this.module = module;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public ApiConfig get() {
    // The repository is fetched from its provider again on each get, so the module method runs
    // once per call.
    return provideApiConfig(module, debugRepositoryProvider.get());
  }

  public static ApiConfigModule_ProvideApiConfigFactory create(ApiConfigModule module,
      Provider<DebugRepository> debugRepositoryProvider) {
    return new ApiConfigModule_ProvideApiConfigFactory(module, debugRepositoryProvider);
  }

  public static ApiConfig provideApiConfig(ApiConfigModule instance,
      DebugRepository debugRepository) {
    return Preconditions.checkNotNull(instance.provideApiConfig(debugRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
