/*
 * Lets Dagger inject the CourseRepository owned by KoinToDaggerModule.INSTANCE. get() and the
 * static courseRepository() both end in one module call whose result is checked for null, while
 * create() always returns the same factory.
 */
package com.m360.android.di;

import com.m360.mobile.course.core.boundary.CourseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CourseRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_CourseRepositoryFactory implements Factory<CourseRepository> {
  @Override
  public CourseRepository get() {
    return courseRepository();
  }

  public static KoinToDaggerModule_CourseRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static so generated graph code can call it directly without a factory instance; null throws
  // here.
  public static CourseRepository courseRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.courseRepository());
  }

  // Initialized once on first access, since the factory holds no fields.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CourseRepositoryFactory INSTANCE = new KoinToDaggerModule_CourseRepositoryFactory();
  }
}
