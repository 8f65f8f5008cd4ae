/*
 * Supplies the AttemptRepository held by KoinToDaggerModule.INSTANCE to Dagger, through the method
 * named provideAttemptRepository. get() forwards to that static method, which calls the module and
 * rejects null, and create() returns one shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.attempt.core.boundary.AttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AttemptRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ProvideAttemptRepositoryFactory implements Factory<AttemptRepository> {
  @Override
  public AttemptRepository get() {
    return provideAttemptRepository();
  }

  public static KoinToDaggerModule_ProvideAttemptRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module throws here, so a consumer never receives a missing repository.
  public static AttemptRepository provideAttemptRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.provideAttemptRepository());
  }

  // The factory holds no fields, so one INSTANCE, created the first time create() runs, serves
  // every caller.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ProvideAttemptRepositoryFactory INSTANCE = new KoinToDaggerModule_ProvideAttemptRepositoryFactory();
  }
}
