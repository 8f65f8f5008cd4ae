/*
 * Supplies the LocaleRepository held by KoinToDaggerModule.INSTANCE to Dagger, under the method
 * name localRepository. get() forwards to that static method, which calls the module and rejects
 * null, and create() returns one shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.util.LocaleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocaleRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_LocalRepositoryFactory implements Factory<LocaleRepository> {
  @Override
  public LocaleRepository get() {
    return localRepository();
  }

  public static KoinToDaggerModule_LocalRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws on a null module result instead of injecting null.
  public static LocaleRepository localRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.localRepository());
  }

  // The single stateless factory, created the first time create() is called.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_LocalRepositoryFactory INSTANCE = new KoinToDaggerModule_LocalRepositoryFactory();
  }
}
