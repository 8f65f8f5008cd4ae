/*
 * Supplies the deep link domain string to Dagger from a Context. It delegates to the static
 * DeepLinkModule.provideDeepLinkDomain, not the Companion form, and rejects a null result.
 */
package com.m360.android.navigation.deeplink.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_ProvideDeepLinkDomainFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public DeepLinkModule_ProvideDeepLinkDomainFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // A Context is pulled from the provider on every call. The domain is not stored, so each get()
    // asks the module again.
    return provideDeepLinkDomain(contextProvider.get());
  }

  public static DeepLinkModule_ProvideDeepLinkDomainFactory create(
      Provider<Context> contextProvider) {
    return new DeepLinkModule_ProvideDeepLinkDomainFactory(contextProvider);
  }

  public static String provideDeepLinkDomain(Context context) {
    // A null domain throws a NullPointerException with this message.
    return Preconditions.checkNotNull(DeepLinkModule.provideDeepLinkDomain(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
