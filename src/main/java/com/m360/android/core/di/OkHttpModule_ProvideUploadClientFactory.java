/*
 * Supplies the OkHttpClient from OkHttpModule.provideUploadClient to Dagger. Its inputs are the
 * HTTP logger, the authentication delegate and a base OkHttpClient; it takes no API config or
 * version delegate. get() resolves the three providers and forwards them, with the module, to the
 * static provideUploadClient, which calls the module and rejects a null result.
 */
package com.m360.android.core.di;

import com.m360.android.core.network.api.HttpLogger;
import com.m360.android.core.network.interceptor.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideUploadClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<HttpLogger> loggerProvider;

  private final Provider<AuthenticationInterceptor.Delegate> authDelegateProvider;

  private final Provider<OkHttpClient> clientProvider;

  public OkHttpModule_ProvideUploadClientFactory(OkHttpModule module,
      Provider<HttpLogger> loggerProvider,
      Provider<AuthenticationInterceptor.Delegate> authDelegateProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.authDelegateProvider = authDelegateProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logger, auth delegate and base client are resolved in that order on each call, which
    // matches the parameter order of the module method.
    return provideUploadClient(module, loggerProvider.get(), authDelegateProvider.get(), clientProvider.get());
  }

  public static OkHttpModule_ProvideUploadClientFactory create(OkHttpModule module,
      Provider<HttpLogger> loggerProvider,
      Provider<AuthenticationInterceptor.Delegate> authDelegateProvider,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpModule_ProvideUploadClientFactory(module, loggerProvider, authDelegateProvider, clientProvider);
  }

  public static OkHttpClient provideUploadClient(OkHttpModule instance, HttpLogger logger,
      AuthenticationInterceptor.Delegate delegate, OkHttpClient client) {
    // A null from the module surfaces as a NullPointerException with this message instead of a
    // null client.
    return Preconditions.checkNotNull(instance.provideUploadClient(logger, delegate, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
