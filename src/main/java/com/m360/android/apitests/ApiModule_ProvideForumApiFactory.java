/*
 * Supplies a ForumApi by giving the held ApiModule an Api taken from the provider. Each get
 * repeats the provider lookup and the module call, and the static method ensures the result is
 * non-null.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.forum.data.api.ForumApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideForumApiFactory implements Factory<ForumApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideForumApiFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ForumApi get() {
    // The module instance is fixed at construction, while the Api is requested again on every
    // call.
    return provideForumApi(module, apiProvider.get());
  }

  public static ApiModule_ProvideForumApiFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideForumApiFactory(module, apiProvider);
  }

  public static ForumApi provideForumApi(ApiModule instance, Api api) {
    // A null ForumApi from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideForumApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
