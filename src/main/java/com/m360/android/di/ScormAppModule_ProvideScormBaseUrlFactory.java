/*
 * Supplies the SCORM base URL String by passing the Api from its provider to the static
 * ScormAppModule.provideScormBaseUrl.
 */
package com.m360.android.di;

import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormAppModule_ProvideScormBaseUrlFactory implements Factory<String> {
  private final Provider<Api> apiProvider;

  public ScormAppModule_ProvideScormBaseUrlFactory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public String get() {
    // The Api is resolved on each call, and the module method derives the URL from it.
    return provideScormBaseUrl(apiProvider.get());
  }

  public static ScormAppModule_ProvideScormBaseUrlFactory create(Provider<Api> apiProvider) {
    return new ScormAppModule_ProvideScormBaseUrlFactory(apiProvider);
  }

  public static String provideScormBaseUrl(Api api) {
    // A null URL throws NullPointerException here instead of propagating.
    return Preconditions.checkNotNull(ScormAppModule.provideScormBaseUrl( api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
