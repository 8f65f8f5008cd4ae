/*
 * Supplies a CatalogApi by handing an Api from its provider to the held ApiModule's
 * provideCatalogApi. A fresh lookup of the Api happens on every get, and a null return from the
 * module raises a NullPointerException.
 */
package com.m360.android.apitests;

import com.m360.android.catalog.data.api.CatalogApi;
import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideCatalogApiFactory implements Factory<CatalogApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideCatalogApiFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public CatalogApi get() {
    // The Api provider is resolved only here, so creating the factory through create or the
    // constructor has no side effects.
    return provideCatalogApi(module, apiProvider.get());
  }

  public static ApiModule_ProvideCatalogApiFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideCatalogApiFactory(module, apiProvider);
  }

  public static CatalogApi provideCatalogApi(ApiModule instance, Api api) {
    // Fails fast on null, so injected CatalogApi fields are never null.
    return Preconditions.checkNotNull(instance.provideCatalogApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
