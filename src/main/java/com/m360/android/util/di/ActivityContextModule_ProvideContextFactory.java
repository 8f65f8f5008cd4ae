/*
 * Exposes an Activity to Dagger by delegating to ActivityContextModule.provideContext with the
 * current DaggerAppCompatActivity. get resolves the activity provider on each call, and the static
 * provideContext does the actual work, so both paths share one null check.
 */
package com.m360.android.util.di;

import android.app.Activity;

import dagger.android.support.DaggerAppCompatActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityContextModule_ProvideContextFactory implements Factory<Activity> {
  private final ActivityContextModule module;

  private final Provider<DaggerAppCompatActivity> activityProvider;

  public ActivityContextModule_ProvideContextFactory(ActivityContextModule module,
      Provider<DaggerAppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Activity get() {
    return provideContext(module, activityProvider.get());
  }

  public static ActivityContextModule_ProvideContextFactory create(ActivityContextModule module,
      Provider<DaggerAppCompatActivity> activityProvider) {
    return new ActivityContextModule_ProvideContextFactory(module, activityProvider);
  }

  public static Activity provideContext(ActivityContextModule instance,
      DaggerAppCompatActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never enters the graph as an Activity.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(activity));
  }
}
