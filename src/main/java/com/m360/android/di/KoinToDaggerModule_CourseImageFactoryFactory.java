/*
 * Bridges the CourseImageFactory held by KoinToDaggerModule.INSTANCE into Dagger. Injection calls
 * get(), which forwards to the static courseImageFactory(), and that calls the module and checks
 * its result for null. create() hands out one shared instance.
 */
package com.m360.android.di;

import com.m360.mobile.course.ui.image.CourseImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CourseImageFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_CourseImageFactoryFactory implements Factory<CourseImageFactory> {
  @Override
  public CourseImageFactory get() {
    return courseImageFactory();
  }

  public static KoinToDaggerModule_CourseImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module throws at this call rather than reaching the consumer.
  public static CourseImageFactory courseImageFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.courseImageFactory());
  }

  // Built lazily the first time create() is used; every later call gets the same object.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CourseImageFactoryFactory INSTANCE = new KoinToDaggerModule_CourseImageFactoryFactory();
  }
}
