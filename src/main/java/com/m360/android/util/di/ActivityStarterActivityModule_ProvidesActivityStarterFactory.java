/*
 * Produces an ActivityForResultStarter from an Android Activity for Dagger. Unlike the
 * static-module factories, it holds an ActivityStarterActivityModule instance and calls
 * providesActivityStarter on that object. get() fetches the current Activity from its provider on
 * every call, and the static helper rejects a null starter result.
 */
package com.m360.android.util.di;

import android.app.Activity;

import com.m360.android.util.ActivityForResultStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityStarterActivityModule_ProvidesActivityStarterFactory implements Factory<ActivityForResultStarter> {
  /**
   * The module object is required because its providesActivityStarter is an instance method;
   * create() stores it as passed.
   */
  private final ActivityStarterActivityModule module;

  private final Provider<Activity> starterProvider;

  public ActivityStarterActivityModule_ProvidesActivityStarterFactory(
      ActivityStarterActivityModule module, Provider<Activity> starterProvider) {
    this.module = module;
    this.starterProvider = starterProvider;
  }

  @Override
  public ActivityForResultStarter get() {
    // The Activity is looked up per call, so the starter wraps whichever Activity the provider
    // yields now.
    return providesActivityStarter(module, starterProvider.get());
  }

  public static ActivityStarterActivityModule_ProvidesActivityStarterFactory create(
      ActivityStarterActivityModule module, Provider<Activity> starterProvider) {
    return new ActivityStarterActivityModule_ProvidesActivityStarterFactory(module, starterProvider);
  }

  public static ActivityForResultStarter providesActivityStarter(
      ActivityStarterActivityModule instance, Activity starter) {
    // A null from the module throws a NullPointerException with this message rather than injecting
    // null.
    return Preconditions.checkNotNull(instance.providesActivityStarter(starter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
