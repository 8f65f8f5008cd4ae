/*
 * Exposes the ProgramApi held by KoinToDaggerModule.INSTANCE as a Dagger Factory. get() forwards
 * to the static programApi(), which calls the module and throws on null, and create() returns one
 * shared factory.
 */
package com.m360.android.di;

import com.m360.android.core.program.data.api.ProgramApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ProgramApi from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ProgramApiFactory implements Factory<ProgramApi> {
  @Override
  public ProgramApi get() {
    return programApi();
  }

  public static KoinToDaggerModule_ProgramApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Null from the module throws at this point, halting injection.
  public static ProgramApi programApi() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.programApi());
  }

  // Created once, on first use of create().
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ProgramApiFactory INSTANCE = new KoinToDaggerModule_ProgramApiFactory();
  }
}
