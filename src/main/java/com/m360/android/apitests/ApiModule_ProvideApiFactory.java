/*
 * Builds the Api object by calling provideApi on a held ApiModule instance with four dependencies.
 * These are an ApiConfig, an ApiErrorReporter, a Moshi, and a map of OkHttpClient keyed by
 * OkHttpClientType. The module is an instance passed in here, not a singleton, so every call
 * shares its state. get resolves all four providers on each call, and the static provideApi
 * rejects a null result. Most of the other factories shown take a Provider<Api>, which this
 * factory can satisfy.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.network.api.ApiConfig;
import com.m360.android.core.network.api.ApiErrorReporter;
import com.m360.android.core.network.api.OkHttpClientType;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideApiFactory implements Factory<Api> {
  private final ApiModule module;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<ApiErrorReporter> errorReporterProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The map is passed on whole; which client the module uses for which purpose is decided inside
   * the module.
   */
  private final Provider<Map<OkHttpClientType, OkHttpClient>> clientsProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<ApiConfig> apiConfigProvider,
      Provider<ApiErrorReporter> errorReporterProvider, Provider<Moshi> moshiProvider,
      Provider<Map<OkHttpClientType, OkHttpClient>> clientsProvider) {
    this.module = module;
    this.apiConfigProvider = apiConfigProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.moshiProvider = moshiProvider;
    this.clientsProvider = clientsProvider;
  }

  @Override
  public Api get() {
    // Providers are resolved left to right in argument order on every call, so a failure in
    // apiConfigProvider stops the call before the others are asked.
    return provideApi(module, apiConfigProvider.get(), errorReporterProvider.get(), moshiProvider.get(), clientsProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(ApiModule module,
      Provider<ApiConfig> apiConfigProvider, Provider<ApiErrorReporter> errorReporterProvider,
      Provider<Moshi> moshiProvider,
      Provider<Map<OkHttpClientType, OkHttpClient>> clientsProvider) {
    return new ApiModule_ProvideApiFactory(module, apiConfigProvider, errorReporterProvider, moshiProvider, clientsProvider);
  }

  public static Api provideApi(ApiModule instance, ApiConfig apiConfig,
      ApiErrorReporter errorReporter, Moshi moshi,
      Map<OkHttpClientType, OkHttpClient> clients) {
    // Turns a null return from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApi(apiConfig, errorReporter, moshi, clients),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
