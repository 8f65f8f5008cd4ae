/*
 * Supplies the ApiErrorReporter binding by taking an ApiErrorReporterImpl from its provider and
 * handing it to the module's provideApiErrorReporter. The module's result is exposed as the
 * interface type. If the module returns null, the call stops with a NullPointerException carrying
 * the message below, so null never reaches the graph.
 */
package com.m360.android.di;

import com.m360.android.core.network.ApiErrorReporterImpl;
import com.m360.android.core.network.api.ApiErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigModule_ProvideApiErrorReporterFactory implements Factory<ApiErrorReporter> {
  private final ApiConfigModule module;

  private final Provider<ApiErrorReporterImpl> reporterProvider;

  public ApiConfigModule_ProvideApiErrorReporterFactory(ApiConfigModule module,
      Provider<ApiErrorReporterImpl> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ApiErrorReporter get() {
    return provideApiErrorReporter(module, reporterProvider.get());
  }

  public static ApiConfigModule_ProvideApiErrorReporterFactory create(ApiConfigModule module,
      Provider<ApiErrorReporterImpl> reporterProvider) {
    return new ApiConfigModule_ProvideApiErrorReporterFactory(module, reporterProvider);
  }

  public static ApiErrorReporter provideApiErrorReporter(ApiConfigModule instance,
      ApiErrorReporterImpl reporter) {
    // checkNotNull returns its argument unchanged when it is not null, so this is the exact object
    // the module built.
    return Preconditions.checkNotNull(instance.provideApiErrorReporter(reporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
