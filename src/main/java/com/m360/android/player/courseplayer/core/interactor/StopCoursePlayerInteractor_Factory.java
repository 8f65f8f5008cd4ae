/*
 * Supplies StopCoursePlayerInteractor objects, each built from a single CoursePlayerRepository
 * taken from the held provider when get() runs.
 */
package com.m360.android.player.courseplayer.core.interactor;

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopCoursePlayerInteractor_Factory implements Factory<StopCoursePlayerInteractor> {
  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  public StopCoursePlayerInteractor_Factory(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
  }

  @Override
  public StopCoursePlayerInteractor get() {
    // Every call builds a new interactor; whether the repository it receives is shared depends on
    // the provider.
    return newInstance(coursePlayerRepositoryProvider.get());
  }

  public static StopCoursePlayerInteractor_Factory create(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    return new StopCoursePlayerInteractor_Factory(coursePlayerRepositoryProvider);
  }

  /**
   * Lets a caller that already has a repository build the interactor without going through a
   * provider.
   */
  public static StopCoursePlayerInteractor newInstance(
      CoursePlayerRepository coursePlayerRepository) {
    return new StopCoursePlayerInteractor(coursePlayerRepository);
  }
}
