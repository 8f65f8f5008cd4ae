/*
 * Supplies the deep link domain string to Dagger. get() takes a Context from the stored provider
 * and passes it to provideDeepLinkDomain, which asks DeepLinkModule.Companion for the value and
 * rejects null.
 */
package com.m360.android.navigation.deeplink.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_Companion_ProvideDeepLinkDomainFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public DeepLinkModule_Companion_ProvideDeepLinkDomainFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDeepLinkDomain(contextProvider.get());
  }

  public static DeepLinkModule_Companion_ProvideDeepLinkDomainFactory create(
      Provider<Context> contextProvider) {
    return new DeepLinkModule_Companion_ProvideDeepLinkDomainFactory(contextProvider);
  }

  public static String provideDeepLinkDomain(Context context) {
    // A null from the module method throws a NullPointerException with this message here, so null
    // never reaches an injected String.
    return Preconditions.checkNotNull(DeepLinkModule.Companion.provideDeepLinkDomain(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
