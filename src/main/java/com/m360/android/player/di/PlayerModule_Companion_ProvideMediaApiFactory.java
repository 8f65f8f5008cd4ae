/*
 * Supplies a String for injection by passing an Api from a Provider to
 * PlayerModule.Companion.provideMediaApi. The constructor and create only store the Provider, and
 * get resolves it and calls the module method on every call, with no caching here.
 */
package com.m360.android.player.di;

import com.m360.android.core.network.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_Companion_ProvideMediaApiFactory implements Factory<String> {
  private final Provider<Api> apiProvider;

  public PlayerModule_Companion_ProvideMediaApiFactory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public String get() {
    return provideMediaApi(apiProvider.get());
  }

  public static PlayerModule_Companion_ProvideMediaApiFactory create(Provider<Api> apiProvider) {
    return new PlayerModule_Companion_ProvideMediaApiFactory(apiProvider);
  }

  public static String provideMediaApi(Api api) {
    // If the module returns null, this throws a NullPointerException with the message below, so an
    // injected String is never null.
    return Preconditions.checkNotNull(PlayerModule.Companion.provideMediaApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
