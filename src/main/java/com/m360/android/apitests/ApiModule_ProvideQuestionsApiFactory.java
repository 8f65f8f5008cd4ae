/*
 * Produces a QuestionsApi by calling provideQuestionsApi on the held ApiModule with an Api drawn
 * from the provider. The Api is fetched on every get, and the static method guarantees a non-null
 * QuestionsApi or throws NullPointerException.
 */
package com.m360.android.apitests;

import com.m360.android.core.network.api.Api;
import com.m360.android.player.courseelements.data.api.QuestionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideQuestionsApiFactory implements Factory<QuestionsApi> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  public ApiModule_ProvideQuestionsApiFactory(ApiModule module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public QuestionsApi get() {
    // The Api lookup happens here at call time, so a failing Api provider surfaces from get rather
    // than from create.
    return provideQuestionsApi(module, apiProvider.get());
  }

  public static ApiModule_ProvideQuestionsApiFactory create(ApiModule module,
      Provider<Api> apiProvider) {
    return new ApiModule_ProvideQuestionsApiFactory(module, apiProvider);
  }

  public static QuestionsApi provideQuestionsApi(ApiModule instance, Api api) {
    // The module's return value is checked before it leaves. A null would otherwise reach code
    // that treats QuestionsApi as non-null.
    return Preconditions.checkNotNull(instance.provideQuestionsApi(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
