/*
 * Passes an OkHttpClient from clientProvider into OkHttpModule.provideBasicIntoMap and returns the
 * module's result as a Dagger factory. The input client is fetched again on every get() call.
 */
package com.m360.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideBasicIntoMapFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  /**
   * Source of the client handed to the module method.
   */
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpModule_ProvideBasicIntoMapFactory(OkHttpModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBasicIntoMap(module, clientProvider.get());
  }

  public static OkHttpModule_ProvideBasicIntoMapFactory create(OkHttpModule module,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpModule_ProvideBasicIntoMapFactory(module, clientProvider);
  }

  public static OkHttpClient provideBasicIntoMap(OkHttpModule instance, OkHttpClient client) {
    // A null from the module becomes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNull(instance.provideBasicIntoMap(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
