/*
 * Supplies a String binding, the SCORM base URL, by passing the Api from its provider to
 * ScormAppModule.Companion.provideScormBaseUrl.
 */
package com.m360.android.di;

import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormAppModule_Companion_ProvideScormBaseUrlFactory implements Factory<String> {
  private final Provider<Api> apiProvider;

  public ScormAppModule_Companion_ProvideScormBaseUrlFactory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public String get() {
    // The Api is fetched on each get(), and the module method runs again on each call.
    return provideScormBaseUrl(apiProvider.get());
  }

  public static ScormAppModule_Companion_ProvideScormBaseUrlFactory create(
      Provider<Api> apiProvider) {
    return new ScormAppModule_Companion_ProvideScormBaseUrlFactory(apiProvider);
  }

  public static String provideScormBaseUrl(Api api) {
    // Because the binding type is a plain String, a null URL fails here rather than at the point
    // of use.
    return Preconditions.checkNotNull(ScormAppModule.Companion.provideScormBaseUrl( api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
