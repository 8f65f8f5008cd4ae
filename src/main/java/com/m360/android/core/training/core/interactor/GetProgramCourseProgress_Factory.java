/*
 * Produces GetProgramCourseProgress for Dagger, and its dependency is GetCourseProgress rather
 * than a repository. Each get() resolves a GetCourseProgress from the stored provider, so building
 * this interactor first builds or fetches the other one.
 */
package com.m360.android.core.training.core.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProgramCourseProgress_Factory implements Factory<GetProgramCourseProgress> {
  private final Provider<GetCourseProgress> getCourseProgressProvider;

  public GetProgramCourseProgress_Factory(Provider<GetCourseProgress> getCourseProgressProvider) {
    this.getCourseProgressProvider = getCourseProgressProvider;
  }

  @Override
  public GetProgramCourseProgress get() {
    return newInstance(getCourseProgressProvider.get());
  }

  public static GetProgramCourseProgress_Factory create(
      Provider<GetCourseProgress> getCourseProgressProvider) {
    return new GetProgramCourseProgress_Factory(getCourseProgressProvider);
  }

  /**
   * Direct construction path for callers that already hold a GetCourseProgress.
   */
  public static GetProgramCourseProgress newInstance(GetCourseProgress getCourseProgress) {
    return new GetProgramCourseProgress(getCourseProgress);
  }
}
