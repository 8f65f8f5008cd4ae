/*
 * Creates a BackOfficeApi from two inputs, an Api and an OkHttpClient, through the held
 * ApiModule's provideBackofficeApi. The OkHttpClient arrives through its own provider, separate
 * from the client map used when the Api is built. get resolves the Api first and then the client
 * on every call, and the result must be non-null.
 */
package com.m360.android.apitests;

import com.m360.android.core.backoffice.data.api.BackOfficeApi;
import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideBackofficeApiFactory implements Factory<BackOfficeApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  /**
   * A single OkHttpClient provider, separate from the OkHttpClientType map that
   * ApiModule_ProvideApiFactory hands to provideApi.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideBackofficeApiFactory(ApiModule module, Provider<Api> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BackOfficeApi get() {
    // apiProvider is asked before clientProvider. If the Api cannot be built, the client is never
    // requested.
    return provideBackofficeApi(module, apiProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideBackofficeApiFactory create(ApiModule module,
      Provider<Api> apiProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideBackofficeApiFactory(module, apiProvider, clientProvider);
  }

  public static BackOfficeApi provideBackofficeApi(ApiModule instance, Api api,
      OkHttpClient client) {
    // Applies the same null rule as the other provide methods: a null BackOfficeApi throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBackofficeApi(api, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
