/*
 * Produces the Moshi instance from a set of JsonAdapter.Factory objects through the held
 * ApiModule's provideMoshi. It is the only factory here whose input is not an Api.
 * ApiModule_ProvideApiFactory takes a Moshi through its own provider. get resolves the set on each
 * call and requires a non-null Moshi back.
 */
package com.m360.android.apitests;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class ApiModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final ApiModule module;

  /**
   * The whole set is passed through unchanged. How its factories are ordered or registered is left
   * to the module's provideMoshi.
   */
  private final Provider<Set<JsonAdapter.Factory>> jsonAdapterFactoriesProvider;

  public ApiModule_ProvideMoshiFactory(ApiModule module,
      Provider<Set<JsonAdapter.Factory>> jsonAdapterFactoriesProvider) {
    this.module = module;
    this.jsonAdapterFactoriesProvider = jsonAdapterFactoriesProvider;
  }

  @Override
  public Moshi get() {
    // The adapter-factory set is requested on every call, so any change in what the provider
    // returns is picked up by the next get.
    return provideMoshi(module, jsonAdapterFactoriesProvider.get());
  }

  public static ApiModule_ProvideMoshiFactory create(ApiModule module,
      Provider<Set<JsonAdapter.Factory>> jsonAdapterFactoriesProvider) {
    return new ApiModule_ProvideMoshiFactory(module, jsonAdapterFactoriesProvider);
  }

  public static Moshi provideMoshi(ApiModule instance,
      Set<JsonAdapter.Factory> jsonAdapterFactories) {
    // Rejects a null Moshi with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideMoshi(jsonAdapterFactories),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
