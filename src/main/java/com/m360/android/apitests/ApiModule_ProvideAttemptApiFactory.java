/*
 * Produces an AttemptApi by passing an Api, taken from its provider, to provideAttemptApi on the
 * held ApiModule. The Api is resolved on each get, and a null result from the module is refused
 * with a NullPointerException.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.player.courseplayer.data.api.AttemptApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAttemptApiFactory implements Factory<AttemptApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideAttemptApiFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public AttemptApi get() {
    // The Api is fetched per call, so the factory itself holds no Api and each call reaches the
    // module again.
    return provideAttemptApi(module, apiProvider.get());
  }

  public static ApiModule_ProvideAttemptApiFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideAttemptApiFactory(module, apiProvider);
  }

  public static AttemptApi provideAttemptApi(ApiModule instance, Api api) {
    // The static form lets a caller supply the module and Api directly while keeping the same
    // non-null guarantee.
    return Preconditions.checkNotNull(instance.provideAttemptApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
