/*
 * Supplies ScormAttemptRepository from the static
 * ScormAppModule.provideScormAttemptRealmRepository and needs no dependencies. A single factory
 * instance is shared.
 */
package com.m360.android.di;

import com.m360.android.scorm.core.boundary.ScormAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScormAppModule_ProvideScormAttemptRealmRepositoryFactory implements Factory<ScormAttemptRepository> {
  @Override
  public ScormAttemptRepository get() {
    return provideScormAttemptRealmRepository();
  }

  public static ScormAppModule_ProvideScormAttemptRealmRepositoryFactory create() {
    // Hands back the InstanceHolder singleton, which is created on first use of the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static ScormAttemptRepository provideScormAttemptRealmRepository() {
    // A null from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(ScormAppModule.provideScormAttemptRealmRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ScormAppModule_ProvideScormAttemptRealmRepositoryFactory INSTANCE = new ScormAppModule_ProvideScormAttemptRealmRepositoryFactory();
  }
}
