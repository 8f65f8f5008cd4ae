/*
 * Bridges the ProgramImageFactory held by KoinToDaggerModule.INSTANCE into Dagger. Injection calls
 * get(), which forwards to the static programImageFactory(); that method asks the module and
 * rejects null. create() always returns one shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.program.ui.image.ProgramImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ProgramImageFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ProgramImageFactoryFactory implements Factory<ProgramImageFactory> {
  @Override
  public ProgramImageFactory get() {
    return programImageFactory();
  }

  public static KoinToDaggerModule_ProgramImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Graph code can call this static method directly; a null module result throws either way.
  public static ProgramImageFactory programImageFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.programImageFactory());
  }

  // Holder idiom: the single factory is built the first time create() is called.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ProgramImageFactoryFactory INSTANCE = new KoinToDaggerModule_ProgramImageFactoryFactory();
  }
}
