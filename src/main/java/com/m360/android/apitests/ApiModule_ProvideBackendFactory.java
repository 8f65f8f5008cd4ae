/*
 * Produces the Service360Interface backend from an Api through the held ApiModule's
 * provideBackend. get asks the Api provider each time, and the static provideBackend checks that
 * the module did not return null.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.network.apiinterface.Service360Interface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideBackendFactory implements Factory<Service360Interface> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideBackendFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public Service360Interface get() {
    // Nothing is stored between calls. Two get calls yield two module calls, and whether they give
    // the same object depends on the module and provider.
    return provideBackend(module, apiProvider.get());
  }

  public static ApiModule_ProvideBackendFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideBackendFactory(module, apiProvider);
  }

  public static Service360Interface provideBackend(ApiModule instance, Api api) {
    // A null backend from the module stops here with a NullPointerException and the shown message.
    return Preconditions.checkNotNull(instance.provideBackend(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
