/*
 * Supplies a FetchCourseElementsInteractor to Dagger by delegating to
 * CourseLauncherModule.Companion.provideFetchCourseElementsInteractor. The four providers are
 * stored unchanged at construction. Each get() reads the offline flag and the course,
 * course-element and attempt repositories from them, in that order, then hands all four to the
 * static provide method, which rejects a null result. Nothing is cached between calls, so every
 * get() runs the module method again.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseLauncherModule_Companion_ProvideFetchCourseElementsInteractorFactory implements Factory<FetchCourseElementsInteractor> {
  private final Provider<Boolean> offlineProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<CourseElementRepository> elementRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public CourseLauncherModule_Companion_ProvideFetchCourseElementsInteractorFactory(
      Provider<Boolean> offlineProvider, Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    this.offlineProvider = offlineProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.elementRepositoryProvider = elementRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
  }

  @Override
  public FetchCourseElementsInteractor get() {
    // The offline provider yields a boxed Boolean. booleanValue() unboxes it, so a null flag
    // throws NullPointerException here, before any repository is requested, because Java evaluates
    // arguments left to right.
    return provideFetchCourseElementsInteractor(offlineProvider.get().booleanValue(), courseRepositoryProvider.get(), elementRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  /**
   * Builds the same object as the constructor. It only stores the providers and calls none of
   * them, so no dependency is resolved until get().
   */
  public static CourseLauncherModule_Companion_ProvideFetchCourseElementsInteractorFactory create(
      Provider<Boolean> offlineProvider, Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new CourseLauncherModule_Companion_ProvideFetchCourseElementsInteractorFactory(offlineProvider, courseRepositoryProvider, elementRepositoryProvider, attemptRepositoryProvider);
  }

  /**
   * Lets callers that already hold plain values build the interactor without providers.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * returns null, which keeps this binding non-nullable.
   */
  public static FetchCourseElementsInteractor provideFetchCourseElementsInteractor(
      boolean offline, CourseRepository courseRepository,
      CourseElementRepository elementRepository, AttemptRepository attemptRepository) {
    return Preconditions.checkNotNull(CourseLauncherModule.Companion.provideFetchCourseElementsInteractor(offline, courseRepository, elementRepository, attemptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
