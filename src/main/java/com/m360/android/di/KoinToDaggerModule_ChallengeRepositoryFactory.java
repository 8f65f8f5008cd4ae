/*
 * Supplies ChallengeRepository from KoinToDaggerModule to injection sites and checks each returned
 * value for null. The factory holds no repository of its own.
 */
package com.m360.android.di;

import com.m360.mobile.challenge.core.repository.ChallengeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_ChallengeRepositoryFactory implements Factory<ChallengeRepository> {
  @Override
  public ChallengeRepository get() {
    return challengeRepository();
  }

  /**
   * Returns one stateless instance shared by all callers.
   */
  public static KoinToDaggerModule_ChallengeRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChallengeRepository challengeRepository() {
    // Throws NullPointerException when the module returns null instead of a repository.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.challengeRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ChallengeRepositoryFactory INSTANCE = new KoinToDaggerModule_ChallengeRepositoryFactory();
  }
}
