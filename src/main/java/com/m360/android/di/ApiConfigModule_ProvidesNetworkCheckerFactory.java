/*
 * Binds the NetworkChecker interface by resolving an AppNetworkChecker and passing it to the
 * module's providesNetworkChecker, whose non-null result becomes the binding. Construction only
 * stores the module and the provider; resolution happens inside get, once per call.
 */
package com.m360.android.di;

import com.m360.android.core.network.interceptor.NetworkChecker;
import com.m360.android.core.utils.network.AppNetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigModule_ProvidesNetworkCheckerFactory implements Factory<NetworkChecker> {
  private final ApiConfigModule module;

  private final Provider<AppNetworkChecker> appNetworkCheckerProvider;

  public ApiConfigModule_ProvidesNetworkCheckerFactory(ApiConfigModule module,
      Provider<AppNetworkChecker> appNetworkCheckerProvider) {
    this.module = module;
    this.appNetworkCheckerProvider = appNetworkCheckerProvider;
  }

  @Override
  public NetworkChecker get() {
    // The provider is queried on every call, so whether the same checker is reused depends on that
    // provider, not on this factory.
    return providesNetworkChecker(module, appNetworkCheckerProvider.get());
  }

  public static ApiConfigModule_ProvidesNetworkCheckerFactory create(ApiConfigModule module,
      Provider<AppNetworkChecker> appNetworkCheckerProvider) {
    return new ApiConfigModule_ProvidesNetworkCheckerFactory(module, appNetworkCheckerProvider);
  }

  public static NetworkChecker providesNetworkChecker(ApiConfigModule instance,
      AppNetworkChecker appNetworkChecker) {
    return Preconditions.checkNotNull(instance.providesNetworkChecker(appNetworkChecker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
