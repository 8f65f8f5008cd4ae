/*
 * Exposes OkHttpModule.provideBasicClient to Dagger as an OkHttpClient factory. Each get() calls
 * the module method through the static provideBasicClient, which rejects a null result.
 */
package com.m360.android.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class OkHttpModule_ProvideBasicClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  public OkHttpModule_ProvideBasicClientFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideBasicClient(module);
  }

  public static OkHttpModule_ProvideBasicClientFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvideBasicClientFactory(module);
  }

  public static OkHttpClient provideBasicClient(OkHttpModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideBasicClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
