/*
 * Supplies the ForumHighlightsNavigator.Params for the course player by asking the module
 * companion to derive them from the CoursePlayerActivity the provider returns. get() repeats the
 * derivation on every call and keeps no copy.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator;
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideHighlightsParamsFactory implements Factory<ForumHighlightsNavigator.Params> {
  private final Provider<CoursePlayerActivity> coursePlayerActivityProvider;

  public CoursePlayerModule_Companion_ProvideHighlightsParamsFactory(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    this.coursePlayerActivityProvider = coursePlayerActivityProvider;
  }

  @Override
  public ForumHighlightsNavigator.Params get() {
    return provideHighlightsParams(coursePlayerActivityProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideHighlightsParamsFactory create(
      Provider<CoursePlayerActivity> coursePlayerActivityProvider) {
    return new CoursePlayerModule_Companion_ProvideHighlightsParamsFactory(coursePlayerActivityProvider);
  }

  public static ForumHighlightsNavigator.Params provideHighlightsParams(CoursePlayerActivity coursePlayerActivity) {
    // A null Params from the companion is not passed on: checkNotNull throws a
    // NullPointerException with the message, so the failure surfaces where the binding is
    // requested.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideHighlightsParams(coursePlayerActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
