/*
 * Adapts an ApiVersionInterceptorDelegate to the Delegate interface nested in
 * ApiVersionInterceptor, using the module's provideVersionDelegate. get pulls the delegate from
 * its provider and forwards it. The static provideVersionDelegate does the same work for a
 * delegate that has already been resolved, so both paths share the null check.
 */
package com.m360.android.di;

import com.m360.android.core.network.interceptor.ApiVersionInterceptor;
import com.m360.android.util.ApiVersionInterceptorDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigModule_ProvideVersionDelegateFactory implements Factory<ApiVersionInterceptor.Delegate> {
  private final ApiConfigModule module;

  private final Provider<ApiVersionInterceptorDelegate> versionDelegateProvider;

  public ApiConfigModule_ProvideVersionDelegateFactory(ApiConfigModule module,
      Provider<ApiVersionInterceptorDelegate> versionDelegateProvider) {
    this.module = module;
    this.versionDelegateProvider = versionDelegateProvider;
  }

  @Override
  public ApiVersionInterceptor.Delegate get() {
    return provideVersionDelegate(module, versionDelegateProvider.get());
  }

  public static ApiConfigModule_ProvideVersionDelegateFactory create(ApiConfigModule module,
      Provider<ApiVersionInterceptorDelegate> versionDelegateProvider) {
    return new ApiConfigModule_ProvideVersionDelegateFactory(module, versionDelegateProvider);
  }

  public static ApiVersionInterceptor.Delegate provideVersionDelegate(ApiConfigModule instance,
      ApiVersionInterceptorDelegate versionDelegate) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null delegate.
    return Preconditions.checkNotNull(instance.provideVersionDelegate(versionDelegate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
