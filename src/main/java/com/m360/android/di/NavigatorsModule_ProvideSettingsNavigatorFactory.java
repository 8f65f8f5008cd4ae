/*
 * Supplies a SettingsNavigator from NavigatorsModule, giving it a Context resolved from the
 * provider each time get runs. The static provideSettingsNavigator lets the same provision run
 * with a Context and module that have already been obtained.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.navigation.SettingsNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigatorsModule_ProvideSettingsNavigatorFactory implements Factory<SettingsNavigator> {
  private final NavigatorsModule module;

  private final Provider<Context> contextProvider;

  public NavigatorsModule_ProvideSettingsNavigatorFactory(NavigatorsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsNavigator get() {
    return provideSettingsNavigator(module, contextProvider.get());
  }

  public static NavigatorsModule_ProvideSettingsNavigatorFactory create(NavigatorsModule module,
      Provider<Context> contextProvider) {
    return new NavigatorsModule_ProvideSettingsNavigatorFactory(module, contextProvider);
  }

  public static SettingsNavigator provideSettingsNavigator(NavigatorsModule instance,
      Context context) {
    // A null navigator from the module triggers a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.provideSettingsNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
