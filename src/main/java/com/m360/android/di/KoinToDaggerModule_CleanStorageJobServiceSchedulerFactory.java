/*
 * Supplies the nested CleanStorageJobService.Scheduler type from KoinToDaggerModule as a Factory.
 * get forwards to a static method that performs the module call and the null check.
 */
package com.m360.android.di;

import com.m360.android.sharedmode.service.CleanStorageJobService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_CleanStorageJobServiceSchedulerFactory implements Factory<CleanStorageJobService.Scheduler> {
  @Override
  public CleanStorageJobService.Scheduler get() {
    return cleanStorageJobServiceScheduler();
  }

  /**
   * Every call returns the same instance, created once through holder-class initialization.
   */
  public static KoinToDaggerModule_CleanStorageJobServiceSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CleanStorageJobService.Scheduler cleanStorageJobServiceScheduler() {
    // NullPointerException is thrown if the module returns no scheduler.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.cleanStorageJobServiceScheduler());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CleanStorageJobServiceSchedulerFactory INSTANCE = new KoinToDaggerModule_CleanStorageJobServiceSchedulerFactory();
  }
}
