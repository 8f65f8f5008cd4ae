/*
 * Produces a LocaleFinder from an Android Context by calling ApplicationModule's static
 * provideLocaleFinder, with the Context pulled from its provider on each get.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.core.utils.LocaleFinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocaleFinderFactory implements Factory<LocaleFinder> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideLocaleFinderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleFinder get() {
    return provideLocaleFinder(contextProvider.get());
  }

  public static ApplicationModule_ProvideLocaleFinderFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideLocaleFinderFactory(contextProvider);
  }

  /**
   * Runs the module method and rejects a null result with a NullPointerException, because the
   * binding is not marked nullable, so get never returns null.
   */
  public static LocaleFinder provideLocaleFinder(Context context) {
    return Preconditions.checkNotNull(ApplicationModule.provideLocaleFinder(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
