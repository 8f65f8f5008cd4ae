/*
 * Exposes the AgreeToLegalUrlsInteractor held by KoinToDaggerModule as a Factory. Both get and the
 * static method end in a single module call that is checked for null.
 */
package com.m360.android.di;

import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_AgreeToLegalUrlsInteractorFactory implements Factory<AgreeToLegalUrlsInteractor> {
  @Override
  public AgreeToLegalUrlsInteractor get() {
    return agreeToLegalUrlsInteractor();
  }

  /**
   * Always returns the same instance, built on first use of InstanceHolder through JVM class
   * initialization.
   */
  public static KoinToDaggerModule_AgreeToLegalUrlsInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgreeToLegalUrlsInteractor agreeToLegalUrlsInteractor() {
    // A null from the module becomes a NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.agreeToLegalUrlsInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AgreeToLegalUrlsInteractorFactory INSTANCE = new KoinToDaggerModule_AgreeToLegalUrlsInteractorFactory();
  }
}
