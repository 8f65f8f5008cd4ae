/*
 * Turns one NavigatorsModule method into a Dagger Factory of UserFeedNavigator. Each get() pulls a
 * Context from the held provider, hands it to the stored module instance and returns the result
 * after a null check.
 */
package com.m360.android.di;

import android.content.Context;

import com.m360.android.navigation.UserFeedNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigatorsModule_ProvideUserFeedNavigatorFactory implements Factory<UserFeedNavigator> {
  private final NavigatorsModule module;

  private final Provider<Context> contextProvider;

  public NavigatorsModule_ProvideUserFeedNavigatorFactory(NavigatorsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserFeedNavigator get() {
    // Nothing is cached here: each call asks contextProvider again and calls the module again, so
    // any reuse of a navigator is up to the module.
    return provideUserFeedNavigator(module, contextProvider.get());
  }

  /**
   * create only stores the module and provider; no Context is requested until get() runs.
   */
  public static NavigatorsModule_ProvideUserFeedNavigatorFactory create(NavigatorsModule module,
      Provider<Context> contextProvider) {
    return new NavigatorsModule_ProvideUserFeedNavigatorFactory(module, contextProvider);
  }

  public static UserFeedNavigator provideUserFeedNavigator(NavigatorsModule instance,
      Context context) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideUserFeedNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
