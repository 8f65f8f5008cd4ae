/*
 * Builds CachedCourseElementEntityRepository objects for Dagger from one CourseElementRepository
 * provider: the constructor or create() stores the provider, and each get() resolves it and passes
 * the result to newInstance().
 */
package com.m360.android.player.courseelements.data;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedCourseElementEntityRepository_Factory implements Factory<CachedCourseElementEntityRepository> {
  /**
   * Kept as a Provider rather than resolved at construction, so the repository is looked up again
   * on every get() call.
   */
  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  public CachedCourseElementEntityRepository_Factory(
      Provider<CourseElementRepository> courseElementRepositoryProvider) {
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
  }

  @Override
  public CachedCourseElementEntityRepository get() {
    return newInstance(courseElementRepositoryProvider.get());
  }

  public static CachedCourseElementEntityRepository_Factory create(
      Provider<CourseElementRepository> courseElementRepositoryProvider) {
    return new CachedCourseElementEntityRepository_Factory(courseElementRepositoryProvider);
  }

  /**
   * Skips the provider entirely, for use when a CourseElementRepository is already at hand.
   */
  public static CachedCourseElementEntityRepository newInstance(
      CourseElementRepository courseElementRepository) {
    return new CachedCourseElementEntityRepository(courseElementRepository);
  }
}
