/*
 * Supplies SafeLinkDeepLinkResolverImpl objects, which need no dependencies, so one shared factory
 * serves all callers while each get() still builds a new resolver.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.safelink;

import dagger.internal.Factory;

public final class SafeLinkDeepLinkResolverImpl_Factory implements Factory<SafeLinkDeepLinkResolverImpl> {
  @Override
  public SafeLinkDeepLinkResolverImpl get() {
    return newInstance();
  }

  public static SafeLinkDeepLinkResolverImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SafeLinkDeepLinkResolverImpl newInstance() {
    return new SafeLinkDeepLinkResolverImpl();
  }

  /**
   * The JVM initialises this holder class only when create() first reads INSTANCE, so the single
   * factory is created lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final SafeLinkDeepLinkResolverImpl_Factory INSTANCE = new SafeLinkDeepLinkResolverImpl_Factory();
  }
}
