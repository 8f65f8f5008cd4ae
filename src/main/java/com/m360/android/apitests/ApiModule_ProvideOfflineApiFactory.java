/*
 * Supplies an OfflineApi by passing an Api from its provider to provideOfflineApi on the held
 * ApiModule. Every get resolves the Api anew, and a null result from the module is refused with a
 * NullPointerException.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.offline.data.api.OfflineApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideOfflineApiFactory implements Factory<OfflineApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideOfflineApiFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public OfflineApi get() {
    // Nothing is cached: each call requests an Api and asks the module for an OfflineApi.
    return provideOfflineApi(module, apiProvider.get());
  }

  public static ApiModule_ProvideOfflineApiFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideOfflineApiFactory(module, apiProvider);
  }

  public static OfflineApi provideOfflineApi(ApiModule instance, Api api) {
    // The static form does the real work. get is only a thin wrapper that supplies the stored
    // module and a resolved Api.
    return Preconditions.checkNotNull(instance.provideOfflineApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
