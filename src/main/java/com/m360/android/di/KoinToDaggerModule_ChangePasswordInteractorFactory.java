/*
 * Makes KoinToDaggerModule's ChangePasswordInteractor available as a Factory. Both get and the
 * static accessor lead to the same null-checked module call.
 */
package com.m360.android.di;

import com.m360.mobile.account.core.interactor.ChangePasswordInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_ChangePasswordInteractorFactory implements Factory<ChangePasswordInteractor> {
  @Override
  public ChangePasswordInteractor get() {
    return changePasswordInteractor();
  }

  /**
   * Returns a lazily created single instance, made when InstanceHolder's static field initializes.
   */
  public static KoinToDaggerModule_ChangePasswordInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChangePasswordInteractor changePasswordInteractor() {
    // checkNotNullFromProvides stops a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.changePasswordInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ChangePasswordInteractorFactory INSTANCE = new KoinToDaggerModule_ChangePasswordInteractorFactory();
  }
}
