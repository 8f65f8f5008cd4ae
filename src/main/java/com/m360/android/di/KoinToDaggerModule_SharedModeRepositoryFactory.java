/*
 * Supplies a SharedModeRepository to Dagger by asking KoinToDaggerModule.INSTANCE for one on each
 * request and rejecting a null result. The factory itself holds no state, and one shared instance
 * of it is created lazily and handed out.
 */
package com.m360.android.di;

import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_SharedModeRepositoryFactory implements Factory<SharedModeRepository> {
  @Override
  public SharedModeRepository get() {
    return sharedModeRepository();
  }

  public static KoinToDaggerModule_SharedModeRepositoryFactory create() {
    // Every call returns the same factory, which is built the first time InstanceHolder is used.
    return InstanceHolder.INSTANCE;
  }

  public static SharedModeRepository sharedModeRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.sharedModeRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_SharedModeRepositoryFactory INSTANCE = new KoinToDaggerModule_SharedModeRepositoryFactory();
  }
}
