/*
 * Supplies the CourseUiModelMapper held by KoinToDaggerModule.INSTANCE to Dagger consumers. get()
 * forwards to the static courseUiModelMapper(), which calls the module and throws on null, and
 * create() returns a single shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.player.course.ui.CourseUiModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CourseUiModelMapper from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_CourseUiModelMapperFactory implements Factory<CourseUiModelMapper> {
  @Override
  public CourseUiModelMapper get() {
    return courseUiModelMapper();
  }

  public static KoinToDaggerModule_CourseUiModelMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The null check makes a missing mapper fail at injection time, not later when it is first used.
  public static CourseUiModelMapper courseUiModelMapper() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.courseUiModelMapper());
  }

  // INSTANCE is created on the first create() call and shared afterwards.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CourseUiModelMapperFactory INSTANCE = new KoinToDaggerModule_CourseUiModelMapperFactory();
  }
}
