/*
 * Routes requests for CachedScormAttemptRepository through KoinToDaggerModule. get delegates to a
 * static method that calls the module and checks that the value is not null.
 */
package com.m360.android.di;

import com.m360.mobile.scorm.data.CachedScormAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_CachedScormAttemptRepositoryFactory implements Factory<CachedScormAttemptRepository> {
  @Override
  public CachedScormAttemptRepository get() {
    return cachedScormAttemptRepository();
  }

  /**
   * create never allocates. It hands back the single instance initialized when InstanceHolder
   * first loads.
   */
  public static KoinToDaggerModule_CachedScormAttemptRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CachedScormAttemptRepository cachedScormAttemptRepository() {
    // NullPointerException is raised if the module gives null.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.cachedScormAttemptRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CachedScormAttemptRepositoryFactory INSTANCE = new KoinToDaggerModule_CachedScormAttemptRepositoryFactory();
  }
}
