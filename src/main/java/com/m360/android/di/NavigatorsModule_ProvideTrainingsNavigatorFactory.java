/*
 * Supplies a TrainingsNavigator by combining the stored NavigatorsModule with a Context fetched in
 * get and calling provideTrainingsNavigator. The module and the Context provider are fixed at
 * construction; only the Context resolution and the module call repeat on each get.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.navigation.TrainingsNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigatorsModule_ProvideTrainingsNavigatorFactory implements Factory<TrainingsNavigator> {
  private final NavigatorsModule module;

  private final Provider<Context> contextProvider;

  public NavigatorsModule_ProvideTrainingsNavigatorFactory(NavigatorsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrainingsNavigator get() {
    return provideTrainingsNavigator(module, contextProvider.get());
  }

  public static NavigatorsModule_ProvideTrainingsNavigatorFactory create(NavigatorsModule module,
      Provider<Context> contextProvider) {
    return new NavigatorsModule_ProvideTrainingsNavigatorFactory(module, contextProvider);
  }

  public static TrainingsNavigator provideTrainingsNavigator(NavigatorsModule instance,
      Context context) {
    // checkNotNull hands back the navigator unchanged when it is present, and throws a
    // NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideTrainingsNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
