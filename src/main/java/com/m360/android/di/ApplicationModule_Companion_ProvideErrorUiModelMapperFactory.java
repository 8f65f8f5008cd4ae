/*
 * Adapts the static ApplicationModule.Companion.provideErrorUiModelMapper into a Factory. It uses
 * one shared, stateless factory instance and checks each result for null.
 */
package com.m360.android.di;

import com.m360.mobile.design.ErrorUiModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Companion_ProvideErrorUiModelMapperFactory implements Factory<ErrorUiModelMapper> {
  @Override
  public ErrorUiModelMapper get() {
    return provideErrorUiModelMapper();
  }

  /**
   * Returns the single holder-owned instance, which is created when InstanceHolder is first
   * loaded.
   */
  public static ApplicationModule_Companion_ProvideErrorUiModelMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorUiModelMapper provideErrorUiModelMapper() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.Companion.provideErrorUiModelMapper());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_Companion_ProvideErrorUiModelMapperFactory INSTANCE = new ApplicationModule_Companion_ProvideErrorUiModelMapperFactory();
  }
}
