/*
 * Turns an AuthenticationDelegate into the Delegate type that AuthenticationInterceptor expects,
 * by resolving the delegate from its provider and passing it through the module's
 * provideAuthenticationDelegate. The factory holds the module instance and the provider for its
 * whole life. On get it resolves the provider first, then calls the module, then checks the result
 * for null.
 */
package com.m360.android.di;

import com.m360.android.core.network.interceptor.AuthenticationInterceptor;
import com.m360.android.util.AuthenticationDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigModule_ProvideAuthenticationDelegateFactory implements Factory<AuthenticationInterceptor.Delegate> {
  private final ApiConfigModule module;

  private final Provider<AuthenticationDelegate> authenticationDelegateProvider;

  public ApiConfigModule_ProvideAuthenticationDelegateFactory(ApiConfigModule module,
      Provider<AuthenticationDelegate> authenticationDelegateProvider) {
    this.module = module;
    this.authenticationDelegateProvider = authenticationDelegateProvider;
  }

  @Override
  public AuthenticationInterceptor.Delegate get() {
    return provideAuthenticationDelegate(module, authenticationDelegateProvider.get());
  }

  /**
   * Static entry point used to wire this factory; it only stores the two arguments, so nothing is
   * resolved until get is called.
   */
  public static ApiConfigModule_ProvideAuthenticationDelegateFactory create(
      ApiConfigModule module,
      Provider<AuthenticationDelegate> authenticationDelegateProvider) {
    return new ApiConfigModule_ProvideAuthenticationDelegateFactory(module, authenticationDelegateProvider);
  }

  public static AuthenticationInterceptor.Delegate provideAuthenticationDelegate(
      ApiConfigModule instance, AuthenticationDelegate authenticationDelegate) {
    return Preconditions.checkNotNull(instance.provideAuthenticationDelegate(authenticationDelegate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
