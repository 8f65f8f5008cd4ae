/*
 * Creates CachedMediaRepository for Dagger from a single CourseElementRepository provider. Each
 * get call resolves the provider and passes the value to newInstance, which simply invokes the
 * constructor. Both create and the public constructor yield a factory holding that provider.
 */
package com.m360.android.media.data;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedMediaRepository_Factory implements Factory<CachedMediaRepository> {
  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  public CachedMediaRepository_Factory(
      Provider<CourseElementRepository> courseElementRepositoryProvider) {
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
  }

  @Override
  public CachedMediaRepository get() {
    // A new repository object comes back on every call, and any sharing must come from a scope
    // around this factory.
    return newInstance(courseElementRepositoryProvider.get());
  }

  public static CachedMediaRepository_Factory create(
      Provider<CourseElementRepository> courseElementRepositoryProvider) {
    return new CachedMediaRepository_Factory(courseElementRepositoryProvider);
  }

  public static CachedMediaRepository newInstance(
      CourseElementRepository courseElementRepository) {
    return new CachedMediaRepository(courseElementRepository);
  }
}
