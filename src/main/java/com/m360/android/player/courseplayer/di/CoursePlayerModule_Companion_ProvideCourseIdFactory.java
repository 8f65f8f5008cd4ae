/*
 * Supplies the course id string for the player by reading it through the module companion from the
 * CoursePlayerActivity that the provider returns; each get() performs the lookup again.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideCourseIdFactory implements Factory<String> {
  private final Provider<CoursePlayerActivity> coursePlayerActivityProvider;

  public CoursePlayerModule_Companion_ProvideCourseIdFactory(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    this.coursePlayerActivityProvider = coursePlayerActivityProvider;
  }

  @Override
  public String get() {
    return provideCourseId(coursePlayerActivityProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideCourseIdFactory create(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    return new CoursePlayerModule_Companion_ProvideCourseIdFactory(coursePlayerActivityProvider);
  }

  public static String provideCourseId(CoursePlayerActivity coursePlayerActivity) {
    // The id may not be null: a null from the companion becomes a NullPointerException with this
    // message, so an absent id fails at injection time rather than later.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideCourseId(coursePlayerActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
