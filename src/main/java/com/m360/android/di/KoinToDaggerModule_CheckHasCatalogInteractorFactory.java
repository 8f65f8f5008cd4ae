/*
 * Provides CheckHasCatalogInteractor by forwarding to KoinToDaggerModule.INSTANCE each time, with
 * a null check on what comes back.
 */
package com.m360.android.di;

import com.m360.mobile.catalog.core.interactor.CheckHasCatalogInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_CheckHasCatalogInteractorFactory implements Factory<CheckHasCatalogInteractor> {
  @Override
  public CheckHasCatalogInteractor get() {
    return checkHasCatalogInteractor();
  }

  /**
   * The factory has no state, so create returns a shared instance built on first access to
   * InstanceHolder.
   */
  public static KoinToDaggerModule_CheckHasCatalogInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckHasCatalogInteractor checkHasCatalogInteractor() {
    // A null interactor from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.checkHasCatalogInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_CheckHasCatalogInteractorFactory INSTANCE = new KoinToDaggerModule_CheckHasCatalogInteractorFactory();
  }
}
