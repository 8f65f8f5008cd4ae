/*
 * Supplies AccountCreationDeepLinkResolverImpl objects through a single shared factory, because
 * the resolver takes no constructor arguments.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.accountcreation;

import dagger.internal.Factory;

public final class AccountCreationDeepLinkResolverImpl_Factory implements Factory<AccountCreationDeepLinkResolverImpl> {
  @Override
  public AccountCreationDeepLinkResolverImpl get() {
    return newInstance();
  }

  public static AccountCreationDeepLinkResolverImpl_Factory create() {
    // Returns the lazily built singleton factory rather than a new one.
    return InstanceHolder.INSTANCE;
  }

  public static AccountCreationDeepLinkResolverImpl newInstance() {
    // Each call constructs a new resolver, so callers never share one through this method.
    return new AccountCreationDeepLinkResolverImpl();
  }

  private static final class InstanceHolder {
    private static final AccountCreationDeepLinkResolverImpl_Factory INSTANCE = new AccountCreationDeepLinkResolverImpl_Factory();
  }
}
