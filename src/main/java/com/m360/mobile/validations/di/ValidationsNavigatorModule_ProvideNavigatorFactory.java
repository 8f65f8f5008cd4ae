/*
 * Supplies a ValidationsNavigator to Dagger. get() takes a Context from the held provider and
 * passes it, with the stored module, to the static provideNavigator, which rejects a null result.
 */
package com.m360.mobile.validations.di;

import android.content.Context;

import com.m360.android.validations.ui.ValidationsNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidationsNavigatorModule_ProvideNavigatorFactory implements Factory<ValidationsNavigator> {
  private final ValidationsNavigatorModule module;

  private final Provider<Context> contextProvider;

  public ValidationsNavigatorModule_ProvideNavigatorFactory(ValidationsNavigatorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ValidationsNavigator get() {
    // A Context is fetched on every call and no navigator is kept here, so each call asks the
    // module again.
    return provideNavigator(module, contextProvider.get());
  }

  public static ValidationsNavigatorModule_ProvideNavigatorFactory create(
      ValidationsNavigatorModule module, Provider<Context> contextProvider) {
    return new ValidationsNavigatorModule_ProvideNavigatorFactory(module, contextProvider);
  }

  public static ValidationsNavigator provideNavigator(ValidationsNavigatorModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never get a null navigator.
    return Preconditions.checkNotNull(instance.provideNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
