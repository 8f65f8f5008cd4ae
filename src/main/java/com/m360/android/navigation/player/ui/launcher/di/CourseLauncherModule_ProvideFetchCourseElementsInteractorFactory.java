/*
 * Supplies a FetchCourseElementsInteractor to Dagger through the static
 * CourseLauncherModule.provideFetchCourseElementsInteractor, which is called on the module class
 * itself rather than on its Companion. Each get() resolves the offline flag and then the course,
 * course-element and attempt repositories, in that order, from the stored providers, and passes
 * them on. No result is cached, so repeated get() calls build the interactor repeatedly.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseLauncherModule_ProvideFetchCourseElementsInteractorFactory implements Factory<FetchCourseElementsInteractor> {
  private final Provider<Boolean> offlineProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<CourseElementRepository> elementRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public CourseLauncherModule_ProvideFetchCourseElementsInteractorFactory(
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
    // Unboxing with booleanValue() makes a null flag throw NullPointerException. Because arguments
    // are evaluated left to right, that happens before any repository provider is called.
    return provideFetchCourseElementsInteractor(offlineProvider.get().booleanValue(), courseRepositoryProvider.get(), elementRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor. The providers are only stored here, so a dependency that is
   * missing surfaces at the first get(), not at creation.
   */
  public static CourseLauncherModule_ProvideFetchCourseElementsInteractorFactory create(
      Provider<Boolean> offlineProvider, Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> elementRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new CourseLauncherModule_ProvideFetchCourseElementsInteractorFactory(offlineProvider, courseRepositoryProvider, elementRepositoryProvider, attemptRepositoryProvider);
  }

  public static FetchCourseElementsInteractor provideFetchCourseElementsInteractor(boolean offline,
      CourseRepository courseRepository, CourseElementRepository elementRepository,
      AttemptRepository attemptRepository) {
    return Preconditions.checkNotNull(CourseLauncherModule.provideFetchCourseElementsInteractor(offline, courseRepository, elementRepository, attemptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
