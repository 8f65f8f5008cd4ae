/*
 * Supplies DeepLinkTransformerImpl objects, which take no dependencies. create() hands out one
 * shared factory held in a lazily loaded holder class, and each get() or newInstance() call still
 * builds a new transformer.
 */
package com.m360.android.navigation.deeplink.presenter.transform;

import dagger.internal.Factory;

public final class DeepLinkTransformerImpl_Factory implements Factory<DeepLinkTransformerImpl> {
  @Override
  public DeepLinkTransformerImpl get() {
    return newInstance();
  }

  public static DeepLinkTransformerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkTransformerImpl newInstance() {
    return new DeepLinkTransformerImpl();
  }

  private static final class InstanceHolder {
    private static final DeepLinkTransformerImpl_Factory INSTANCE = new DeepLinkTransformerImpl_Factory();
  }
}
