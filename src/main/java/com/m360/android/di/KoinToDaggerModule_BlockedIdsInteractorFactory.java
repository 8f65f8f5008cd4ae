/*
 * Provides BlockedIdsInteractor by asking KoinToDaggerModule each time get is called and refusing
 * a null answer.
 */
package com.m360.android.di;

import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_BlockedIdsInteractorFactory implements Factory<BlockedIdsInteractor> {
  @Override
  public BlockedIdsInteractor get() {
    return blockedIdsInteractor();
  }

  /**
   * The factory carries no fields, so create returns one shared instance held in InstanceHolder.
   */
  public static KoinToDaggerModule_BlockedIdsInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlockedIdsInteractor blockedIdsInteractor() {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.blockedIdsInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_BlockedIdsInteractorFactory INSTANCE = new KoinToDaggerModule_BlockedIdsInteractorFactory();
  }
}
