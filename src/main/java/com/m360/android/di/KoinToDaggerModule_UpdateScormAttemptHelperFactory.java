/*
 * Provides UpdateScormAttemptHelper to Dagger by delegating to KoinToDaggerModule.INSTANCE. The
 * factory has no fields, so sharing its one instance across threads shares no mutable state.
 */
package com.m360.android.di;

import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UpdateScormAttemptHelperFactory implements Factory<UpdateScormAttemptHelper> {
  // No caching happens here; any reuse of the helper depends on what the module returns.
  @Override
  public UpdateScormAttemptHelper get() {
    return updateScormAttemptHelper();
  }

  public static KoinToDaggerModule_UpdateScormAttemptHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateScormAttemptHelper updateScormAttemptHelper() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.updateScormAttemptHelper());
  }

  private static final class InstanceHolder {
    /**
     * Initialized lazily and exactly once, through class loading.
     */
    private static final KoinToDaggerModule_UpdateScormAttemptHelperFactory INSTANCE = new KoinToDaggerModule_UpdateScormAttemptHelperFactory();
  }
}
