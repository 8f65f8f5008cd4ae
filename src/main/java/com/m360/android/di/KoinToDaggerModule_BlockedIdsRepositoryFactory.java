/*
 * Obtains BlockedIdsRepository from KoinToDaggerModule.INSTANCE on each call, wrapped as a Factory
 * for injection. No result is cached here.
 */
package com.m360.android.di;

import com.m360.mobile.feed.core.boundary.BlockedIdsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_BlockedIdsRepositoryFactory implements Factory<BlockedIdsRepository> {
  @Override
  public BlockedIdsRepository get() {
    return blockedIdsRepository();
  }

  /**
   * Returns the lazily created shared factory, which is initialized once when InstanceHolder
   * loads.
   */
  public static KoinToDaggerModule_BlockedIdsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlockedIdsRepository blockedIdsRepository() {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.blockedIdsRepository());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_BlockedIdsRepositoryFactory INSTANCE = new KoinToDaggerModule_BlockedIdsRepositoryFactory();
  }
}
