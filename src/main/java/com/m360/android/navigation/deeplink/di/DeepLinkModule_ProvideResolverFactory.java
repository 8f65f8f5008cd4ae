/*
 * Supplies the DeepLinkResolver to inject. get() reads a push flag, a DeepLinkResolverImpl and an
 * AmplitudeDeepLinkResolverProxy from their providers. It hands them to the static
 * DeepLinkModule.provideResolver, which decides which resolver comes back. The static wrapper
 * provideResolver is also usable without providers and rejects a null result.
 */
package com.m360.android.navigation.deeplink.di;

import com.m360.android.navigation.deeplink.presenter.resolve.AmplitudeDeepLinkResolverProxy;
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolverImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_ProvideResolverFactory implements Factory<DeepLinkResolver> {
  /**
   * This Boolean is unboxed when passed to provideResolver, so a provider that returns null makes
   * get() throw a NullPointerException.
   */
  private final Provider<Boolean> isFromPushProvider;

  private final Provider<DeepLinkResolverImpl> deepLinkResolverProvider;

  private final Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider;

  public DeepLinkModule_ProvideResolverFactory(Provider<Boolean> isFromPushProvider,
      Provider<DeepLinkResolverImpl> deepLinkResolverProvider,
      Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider) {
    this.isFromPushProvider = isFromPushProvider;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    this.amplitudeResolverProvider = amplitudeResolverProvider;
  }

  @Override
  public DeepLinkResolver get() {
    // Both resolver providers are queried before the module chooses, so each call obtains both
    // candidates even though only one is returned.
    return provideResolver(isFromPushProvider.get(), deepLinkResolverProvider.get(), amplitudeResolverProvider.get());
  }

  public static DeepLinkModule_ProvideResolverFactory create(Provider<Boolean> isFromPushProvider,
      Provider<DeepLinkResolverImpl> deepLinkResolverProvider,
      Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider) {
    return new DeepLinkModule_ProvideResolverFactory(isFromPushProvider, deepLinkResolverProvider, amplitudeResolverProvider);
  }

  public static DeepLinkResolver provideResolver(boolean isFromPush,
      DeepLinkResolverImpl deepLinkResolver, AmplitudeDeepLinkResolverProxy amplitudeResolver) {
    // If the module method returns null, this throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(DeepLinkModule.provideResolver(isFromPush, deepLinkResolver, amplitudeResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
