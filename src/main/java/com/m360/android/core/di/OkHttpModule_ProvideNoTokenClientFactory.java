/*
 * Supplies the OkHttpClient from OkHttpModule.provideNoTokenClient to Dagger. It depends on the
 * API config, the HTTP logger, the API version delegate and a base OkHttpClient; unlike the
 * complex client factory, it takes no authentication delegate or interceptors. get() resolves the
 * four providers in order and forwards them to the static provideNoTokenClient, which calls the
 * module and throws if it returns null.
 */
package com.m360.android.core.di;

import com.m360.android.core.network.api.ApiConfig;
import com.m360.android.core.network.api.HttpLogger;
import com.m360.android.core.network.interceptor.ApiVersionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideNoTokenClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<ApiConfig> configProvider;

  private final Provider<HttpLogger> loggerProvider;

  private final Provider<ApiVersionInterceptor.Delegate> versionDelegateProvider;

  private final Provider<OkHttpClient> clientProvider;

  public OkHttpModule_ProvideNoTokenClientFactory(OkHttpModule module,
      Provider<ApiConfig> configProvider, Provider<HttpLogger> loggerProvider,
      Provider<ApiVersionInterceptor.Delegate> versionDelegateProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.versionDelegateProvider = versionDelegateProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here: every call resolves the providers again and asks the module for a
    // fresh result.
    return provideNoTokenClient(module, configProvider.get(), loggerProvider.get(), versionDelegateProvider.get(), clientProvider.get());
  }

  public static OkHttpModule_ProvideNoTokenClientFactory create(OkHttpModule module,
      Provider<ApiConfig> configProvider, Provider<HttpLogger> loggerProvider,
      Provider<ApiVersionInterceptor.Delegate> versionDelegateProvider,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpModule_ProvideNoTokenClientFactory(module, configProvider, loggerProvider, versionDelegateProvider, clientProvider);
  }

  /**
   * delegate is the ApiVersionInterceptor.Delegate. The config, logger, delegate and client reach
   * the module in the same order they are received, and a null result throws with the message
   * below.
   */
  public static OkHttpClient provideNoTokenClient(OkHttpModule instance, ApiConfig config,
      HttpLogger logger, ApiVersionInterceptor.Delegate delegate, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideNoTokenClient(config, logger, delegate, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
