/*
 * Makes the MediaRepository held by KoinToDaggerModule.INSTANCE injectable through Dagger, using
 * the method named provideMediaRepository. get() forwards to that static method, which asks the
 * module and throws on null, and create() returns a single shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.media.core.boundary.MediaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ProvideMediaRepositoryFactory implements Factory<MediaRepository> {
  @Override
  public MediaRepository get() {
    return provideMediaRepository();
  }

  public static KoinToDaggerModule_ProvideMediaRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each call goes back to the module; a null result fails injection at this line.
  public static MediaRepository provideMediaRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.provideMediaRepository());
  }

  // Holder idiom: the factory is created once, when create() first needs it.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ProvideMediaRepositoryFactory INSTANCE = new KoinToDaggerModule_ProvideMediaRepositoryFactory();
  }
}
