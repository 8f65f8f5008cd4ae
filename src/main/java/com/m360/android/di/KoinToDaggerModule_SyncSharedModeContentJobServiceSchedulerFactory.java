/*
 * Exposes SyncSharedModeContentJobService.Scheduler through Dagger's Factory interface by
 * forwarding each lookup to KoinToDaggerModule.INSTANCE and null-checking the result.
 */
package com.m360.android.di;

import com.m360.android.sharedmode.service.SyncSharedModeContentJobService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_SyncSharedModeContentJobServiceSchedulerFactory implements Factory<SyncSharedModeContentJobService.Scheduler> {
  // Goes through the static method rather than caching, so each injection asks the module again
  // and this factory keeps no copy of its own.
  @Override
  public SyncSharedModeContentJobService.Scheduler get() {
    return syncSharedModeContentJobServiceScheduler();
  }

  public static KoinToDaggerModule_SyncSharedModeContentJobServiceSchedulerFactory create() {
    // One stateless factory serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static SyncSharedModeContentJobService.Scheduler syncSharedModeContentJobServiceScheduler(
      ) {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.syncSharedModeContentJobServiceScheduler());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_SyncSharedModeContentJobServiceSchedulerFactory INSTANCE = new KoinToDaggerModule_SyncSharedModeContentJobServiceSchedulerFactory();
  }
}
