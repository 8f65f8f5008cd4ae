/*
 * Creates AmplitudeDeepLinkResolverProxy objects for dependency injection. Each proxy wraps a
 * DeepLinkResolver together with an AmplitudeManagerImpl. Both are drawn from their providers on
 * every get call and passed through newInstance to the proxy constructor, so each call yields a
 * new proxy.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.log;

import com.m360.android.core.amplitude.AmplitudeManagerImpl;
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmplitudeDeepLinkResolverProxy_Factory implements Factory<AmplitudeDeepLinkResolverProxy> {
  /**
   * Supplies the DeepLinkResolver that each proxy receives as its first constructor argument.
   */
  private final Provider<DeepLinkResolver> deepLinkResolverProvider;

  /**
   * Supplies the concrete AmplitudeManagerImpl, not an interface, to each proxy.
   */
  private final Provider<AmplitudeManagerImpl> amplitudeManagerProvider;

  public AmplitudeDeepLinkResolverProxy_Factory(
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<AmplitudeManagerImpl> amplitudeManagerProvider) {
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    this.amplitudeManagerProvider = amplitudeManagerProvider;
  }

  @Override
  public AmplitudeDeepLinkResolverProxy get() {
    // The resolver is fetched before the Amplitude manager, and a new proxy is built on every
    // call.
    return newInstance(deepLinkResolverProvider.get(), amplitudeManagerProvider.get());
  }

  public static AmplitudeDeepLinkResolverProxy_Factory create(
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<AmplitudeManagerImpl> amplitudeManagerProvider) {
    return new AmplitudeDeepLinkResolverProxy_Factory(deepLinkResolverProvider, amplitudeManagerProvider);
  }

  /**
   * Static entry for building a proxy from instances already in hand; it adds nothing beyond
   * calling the constructor.
   */
  public static AmplitudeDeepLinkResolverProxy newInstance(DeepLinkResolver deepLinkResolver,
      AmplitudeManagerImpl amplitudeManager) {
    return new AmplitudeDeepLinkResolverProxy(deepLinkResolver, amplitudeManager);
  }
}
