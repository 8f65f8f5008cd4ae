/*
 * Supplies AccountApi by asking KoinToDaggerModule.INSTANCE on every get call. This class stores
 * no AccountApi itself.
 */
package com.m360.android.di;

import com.m360.mobile.account.data.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_AccountApiFactory implements Factory<AccountApi> {
  @Override
  public AccountApi get() {
    return accountApi();
  }

  /**
   * The factory has no state, so one lazily created instance is shared.
   */
  public static KoinToDaggerModule_AccountApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountApi accountApi() {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.accountApi());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AccountApiFactory INSTANCE = new KoinToDaggerModule_AccountApiFactory();
  }
}
