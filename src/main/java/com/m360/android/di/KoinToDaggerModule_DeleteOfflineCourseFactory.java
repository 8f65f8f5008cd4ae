/*
 * Hands the DeleteOfflineCourse held by KoinToDaggerModule.INSTANCE to Dagger. get() calls the
 * static deleteOfflineCourse(), which reads the module and rejects null, and create() returns one
 * factory object for every caller.
 */
package com.m360.android.di;

import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DeleteOfflineCourse from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_DeleteOfflineCourseFactory implements Factory<DeleteOfflineCourse> {
  @Override
  public DeleteOfflineCourse get() {
    return deleteOfflineCourse();
  }

  public static KoinToDaggerModule_DeleteOfflineCourseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Any instance reuse depends on the module method, since this line calls it afresh each time and
  // only checks for null.
  public static DeleteOfflineCourse deleteOfflineCourse() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.deleteOfflineCourse());
  }

  // Holder idiom: the single factory is built the first time create() touches this class.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_DeleteOfflineCourseFactory INSTANCE = new KoinToDaggerModule_DeleteOfflineCourseFactory();
  }
}
