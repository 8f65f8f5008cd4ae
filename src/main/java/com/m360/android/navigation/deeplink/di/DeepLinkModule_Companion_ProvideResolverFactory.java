/*
 * Supplies the DeepLinkResolver to inject. get() reads a push flag, a DeepLinkResolverImpl and an
 * AmplitudeDeepLinkResolverProxy from their providers. It passes all three to
 * DeepLinkModule.Companion.provideResolver, which decides which resolver is returned. The static
 * provideResolver wrapper adds a null check on that result.
 */
package com.m360.android.navigation.deeplink.di;

import com.m360.android.navigation.deeplink.presenter.resolve.AmplitudeDeepLinkResolverProxy;
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolverImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_Companion_ProvideResolverFactory implements Factory<DeepLinkResolver> {
  /**
   * The Boolean from this provider is unboxed into provideResolver's boolean parameter, so a null
   * flag throws a NullPointerException inside get().
   */
  private final Provider<Boolean> isFromPushProvider;

  private final Provider<DeepLinkResolverImpl> deepLinkResolverProvider;

  private final Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider;

  public DeepLinkModule_Companion_ProvideResolverFactory(Provider<Boolean> isFromPushProvider,
      Provider<DeepLinkResolverImpl> deepLinkResolverProvider,
      Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider) {
    this.isFromPushProvider = isFromPushProvider;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    this.amplitudeResolverProvider = amplitudeResolverProvider;
  }

  @Override
  public DeepLinkResolver get() {
    // All three providers are read before the module method runs, so both resolver candidates are
    // obtained on each call, whichever one the module returns.
    return provideResolver(isFromPushProvider.get(), deepLinkResolverProvider.get(), amplitudeResolverProvider.get());
  }

  public static DeepLinkModule_Companion_ProvideResolverFactory create(
      Provider<Boolean> isFromPushProvider, Provider<DeepLinkResolverImpl> deepLinkResolverProvider,
      Provider<AmplitudeDeepLinkResolverProxy> amplitudeResolverProvider) {
    return new DeepLinkModule_Companion_ProvideResolverFactory(isFromPushProvider, deepLinkResolverProvider, amplitudeResolverProvider);
  }

  public static DeepLinkResolver provideResolver(boolean isFromPush,
      DeepLinkResolverImpl deepLinkResolver, AmplitudeDeepLinkResolverProxy amplitudeResolver) {
    // A null resolver from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(DeepLinkModule.Companion.provideResolver(isFromPush, deepLinkResolver, amplitudeResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
