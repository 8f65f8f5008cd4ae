/*
 * Supplies the Boolean play-offline flag that the repository factories in this module take as
 * input. CoursePlayerModule.providePlayOffline computes it from the CoursePlayerActivity.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.ui.CoursePlayerActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePlayerModule_ProvidePlayOfflineFactory implements Factory<Boolean> {
  private final Provider<CoursePlayerActivity> activityProvider;

  public CoursePlayerModule_ProvidePlayOfflineFactory(Provider<CoursePlayerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean from providePlayOffline is autoboxed to Boolean; no null check is
    // needed because a primitive cannot be null.
    return providePlayOffline(activityProvider.get());
  }

  public static CoursePlayerModule_ProvidePlayOfflineFactory create(
      Provider<CoursePlayerActivity> activityProvider) {
    return new CoursePlayerModule_ProvidePlayOfflineFactory(activityProvider);
  }

  public static boolean providePlayOffline(CoursePlayerActivity activity) {
    return CoursePlayerModule.providePlayOffline(activity);
  }
}
