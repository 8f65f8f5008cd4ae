/*
 * Supplies ConnectivityInterceptor instances to Dagger by asking the stored NetworkChecker
 * provider for a checker on each get call and handing it to newInstance.
 */
package com.m360.android.core.network.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class ConnectivityInterceptor_Factory implements Factory<ConnectivityInterceptor> {
  private final Provider<NetworkChecker> networkCheckerProvider;

  public ConnectivityInterceptor_Factory(Provider<NetworkChecker> networkCheckerProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public ConnectivityInterceptor get() {
    return newInstance(networkCheckerProvider.get());
  }

  public static ConnectivityInterceptor_Factory create(
      Provider<NetworkChecker> provider) {
    return new ConnectivityInterceptor_Factory(provider);
  }

  // Lets a caller that already holds a NetworkChecker build the interceptor without a provider;
  // get routes through here too, so both paths construct it the same way.
  public static ConnectivityInterceptor newInstance(NetworkChecker checker) {
    return new ConnectivityInterceptor(checker);
  }
}
