/*
 * Supplies ScormAttemptRepository with no inputs by calling
 * ScormAppModule.Companion.provideScormAttemptRealmRepository and rejecting null. One shared
 * factory instance serves every create() call.
 */
package com.m360.android.di;

import com.m360.android.scorm.core.boundary.ScormAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScormAppModule_Companion_ProvideScormAttemptRealmRepositoryFactory implements Factory<ScormAttemptRepository> {
  @Override
  public ScormAttemptRepository get() {
    return provideScormAttemptRealmRepository();
  }

  public static ScormAppModule_Companion_ProvideScormAttemptRealmRepositoryFactory create() {
    // Returns the singleton held by InstanceHolder, so repeated create() calls never allocate.
    return InstanceHolder.INSTANCE;
  }

  public static ScormAttemptRepository provideScormAttemptRealmRepository() {
    return Preconditions.checkNotNull(ScormAppModule.Companion.provideScormAttemptRealmRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE on first access to this class, thread-safely and
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ScormAppModule_Companion_ProvideScormAttemptRealmRepositoryFactory INSTANCE = new ScormAppModule_Companion_ProvideScormAttemptRealmRepositoryFactory();
  }
}
