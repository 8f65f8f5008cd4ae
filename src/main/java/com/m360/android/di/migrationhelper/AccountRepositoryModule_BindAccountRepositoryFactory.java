/*
 * Supplies the account repository to the dependency graph as a stateless Dagger Factory: get and
 * the static bindAccountRepository both read it from AccountRepositoryModule.INSTANCE, and a null
 * result stops with a NullPointerException.
 */
package com.m360.android.di.migrationhelper;

import com.m360.mobile.account.core.boundary.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryModule_BindAccountRepositoryFactory implements Factory<AccountRepository> {
  @Override
  public AccountRepository get() {
    return bindAccountRepository();
  }

  public static AccountRepositoryModule_BindAccountRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountRepository bindAccountRepository() {
    return Preconditions.checkNotNull(AccountRepositoryModule.INSTANCE.bindAccountRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded on the first create call, so the JVM's class initialization builds the one shared
   * factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AccountRepositoryModule_BindAccountRepositoryFactory INSTANCE = new AccountRepositoryModule_BindAccountRepositoryFactory();
  }
}
