/*
 * Builds the OkHttpClient that OkHttpModule.provideComplexClient produces, for Dagger. It keeps
 * one provider per dependency: API config, HTTP logger, API version and authentication delegates,
 * connectivity and language interceptors, and a base OkHttpClient. Each get() resolves all seven
 * providers and passes their values, with the module, to the static provideComplexClient, which
 * calls the module and rejects a null result. create() and the constructor only store the
 * providers, so no dependency is resolved until get() runs.
 */
package com.m360.android.core.di;

import com.m360.android.core.network.api.ApiConfig;
import com.m360.android.core.network.api.HttpLogger;
import com.m360.android.core.network.interceptor.ApiVersionInterceptor;
import com.m360.android.core.network.interceptor.AuthenticationInterceptor;
import com.m360.android.core.network.interceptor.ConnectivityInterceptor;
import com.m360.android.core.network.interceptor.LanguageInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideComplexClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<HttpLogger> apiLoggerProvider;

  private final Provider<ApiVersionInterceptor.Delegate> apiVersionDelegateProvider;

  private final Provider<AuthenticationInterceptor.Delegate> authDelegateProvider;

  private final Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private final Provider<LanguageInterceptor> languageInterceptorProvider;

  /**
   * The base client handed to the module as its last argument, fetched from its own provider on
   * each get() call.
   */
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpModule_ProvideComplexClientFactory(OkHttpModule module,
      Provider<ApiConfig> apiConfigProvider, Provider<HttpLogger> apiLoggerProvider,
      Provider<ApiVersionInterceptor.Delegate> apiVersionDelegateProvider,
      Provider<AuthenticationInterceptor.Delegate> authDelegateProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<LanguageInterceptor> languageInterceptorProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.apiConfigProvider = apiConfigProvider;
    this.apiLoggerProvider = apiLoggerProvider;
    this.apiVersionDelegateProvider = apiVersionDelegateProvider;
    this.authDelegateProvider = authDelegateProvider;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
    this.languageInterceptorProvider = languageInterceptorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // All seven providers are queried on every call, in the order shown, before the module method
    // runs. An exception from any one of them stops the build before the module is called, and
    // nothing is cached between calls.
    return provideComplexClient(module, apiConfigProvider.get(), apiLoggerProvider.get(), apiVersionDelegateProvider.get(), authDelegateProvider.get(), connectivityInterceptorProvider.get(), languageInterceptorProvider.get(), clientProvider.get());
  }

  public static OkHttpModule_ProvideComplexClientFactory create(OkHttpModule module,
      Provider<ApiConfig> apiConfigProvider, Provider<HttpLogger> apiLoggerProvider,
      Provider<ApiVersionInterceptor.Delegate> apiVersionDelegateProvider,
      Provider<AuthenticationInterceptor.Delegate> authDelegateProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<LanguageInterceptor> languageInterceptorProvider,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpModule_ProvideComplexClientFactory(module, apiConfigProvider, apiLoggerProvider, apiVersionDelegateProvider, authDelegateProvider, connectivityInterceptorProvider, languageInterceptorProvider, clientProvider);
  }

  /**
   * The static form lets the client be built from ready-made values. A null from the module raises
   * a NullPointerException with the message below instead of being returned.
   */
  public static OkHttpClient provideComplexClient(OkHttpModule instance, ApiConfig apiConfig,
      HttpLogger apiLogger, ApiVersionInterceptor.Delegate apiVersionDelegate,
      AuthenticationInterceptor.Delegate authDelegate,
      ConnectivityInterceptor connectivityInterceptor,
      LanguageInterceptor languageInterceptor, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideComplexClient(apiConfig, apiLogger, apiVersionDelegate, authDelegate, connectivityInterceptor, languageInterceptor, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
