/*
 * Supplies the course player's CoursePlayerContract.StartParams by passing the
 * CoursePlayerActivity to the module's companion provider method. The activity is fetched from its
 * provider on each get() call, and a null result is rejected.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.ui.CoursePlayerContract;
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideProgressParamsFactory implements Factory<CoursePlayerContract.StartParams> {
  /**
   * The activity is held as a provider, so it is only requested when get() runs, not when the
   * factory is built.
   */
  private final Provider<CoursePlayerActivity> coursePlayerActivityProvider;

  public CoursePlayerModule_Companion_ProvideProgressParamsFactory(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    this.coursePlayerActivityProvider = coursePlayerActivityProvider;
  }

  @Override
  public CoursePlayerContract.StartParams get() {
    return provideProgressParams(coursePlayerActivityProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideProgressParamsFactory create(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    return new CoursePlayerModule_Companion_ProvideProgressParamsFactory(coursePlayerActivityProvider);
  }

  public static CoursePlayerContract.StartParams provideProgressParams(CoursePlayerActivity coursePlayerActivity) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so callers never receive null params.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideProgressParams(coursePlayerActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
