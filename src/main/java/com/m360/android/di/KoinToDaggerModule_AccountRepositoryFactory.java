/*
 * Exposes the AccountRepository held by KoinToDaggerModule.INSTANCE as a Dagger Factory. get()
 * forwards to the static accountRepository(), which calls the module and rejects null, and
 * create() returns one shared factory object.
 */
package com.m360.android.di;

import com.m360.mobile.account.core.boundary.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AccountRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_AccountRepositoryFactory implements Factory<AccountRepository> {
  @Override
  public AccountRepository get() {
    return accountRepository();
  }

  public static KoinToDaggerModule_AccountRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module returns null, so injection fails here instead of
  // passing null on.
  public static AccountRepository accountRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.accountRepository());
  }

  // Holder class: INSTANCE is built on first use of create(), once, and reused because the factory
  // has no state.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AccountRepositoryFactory INSTANCE = new KoinToDaggerModule_AccountRepositoryFactory();
  }
}
