/*
 * Supplies the SyncOfflineAttemptsJobServiceScheduler to Dagger: get() and the static method both
 * go to KoinToDaggerModule.INSTANCE, and the result is checked for null before it is returned.
 */
package com.m360.android.di;

import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_SyncOfflineAttemptsJobServiceSchedulerFactory implements Factory<SyncOfflineAttemptsJobServiceScheduler> {
  @Override
  public SyncOfflineAttemptsJobServiceScheduler get() {
    return syncOfflineAttemptsJobServiceScheduler();
  }

  public static KoinToDaggerModule_SyncOfflineAttemptsJobServiceSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncOfflineAttemptsJobServiceScheduler syncOfflineAttemptsJobServiceScheduler(
      ) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null scheduler.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.syncOfflineAttemptsJobServiceScheduler());
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, which the JVM does once and under its own lock,
     * so create() needs no synchronization.
     */
    private static final KoinToDaggerModule_SyncOfflineAttemptsJobServiceSchedulerFactory INSTANCE = new KoinToDaggerModule_SyncOfflineAttemptsJobServiceSchedulerFactory();
  }
}
