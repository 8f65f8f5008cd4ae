/*
 * Hands an OkHttpClient from clientProvider to OkHttpModule.provideNoTokenIntoMap and returns the
 * module's result as a Dagger factory. The input client is resolved again on each get() call.
 */
package com.m360.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideNoTokenIntoMapFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  /**
   * Source of the client passed into the module method on each get() call.
   */
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpModule_ProvideNoTokenIntoMapFactory(OkHttpModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideNoTokenIntoMap(module, clientProvider.get());
  }

  public static OkHttpModule_ProvideNoTokenIntoMapFactory create(OkHttpModule module,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpModule_ProvideNoTokenIntoMapFactory(module, clientProvider);
  }

  public static OkHttpClient provideNoTokenIntoMap(OkHttpModule instance, OkHttpClient client) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideNoTokenIntoMap(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
