/*
 * Builds a LocaleFinder from an Android Context by calling ApplicationModule's companion method,
 * with the Context resolved from its provider on each get.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.core.utils.LocaleFinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideLocaleFinderFactory implements Factory<LocaleFinder> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_Companion_ProvideLocaleFinderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleFinder get() {
    return provideLocaleFinder(contextProvider.get());
  }

  public static ApplicationModule_Companion_ProvideLocaleFinderFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_Companion_ProvideLocaleFinderFactory(contextProvider);
  }

  /**
   * Static path for when the Context is already in hand; it applies the same null check as get and
   * throws a NullPointerException instead of returning null.
   */
  public static LocaleFinder provideLocaleFinder(Context context) {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideLocaleFinder(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
