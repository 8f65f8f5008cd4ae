/*
 * Supplies DeepLinkRejecterImpl objects. Since they need no dependencies, one shared factory
 * instance builds them all.
 */
package com.m360.android.navigation.deeplink.presenter.reject;

import dagger.internal.Factory;

public final class DeepLinkRejecterImpl_Factory implements Factory<DeepLinkRejecterImpl> {
  @Override
  public DeepLinkRejecterImpl get() {
    return newInstance();
  }

  public static DeepLinkRejecterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A fresh DeepLinkRejecterImpl is made on each call, so get never hands out a shared rejecter.
   */
  public static DeepLinkRejecterImpl newInstance() {
    return new DeepLinkRejecterImpl();
  }

  private static final class InstanceHolder {
    private static final DeepLinkRejecterImpl_Factory INSTANCE = new DeepLinkRejecterImpl_Factory();
  }
}
