/*
 * Lets Dagger inject the ProgramRepository owned by KoinToDaggerModule.INSTANCE. get() calls the
 * static programRepository(), which reads the module and checks for null, while create() returns
 * the same factory object to every caller.
 */
package com.m360.android.di;

import com.m360.android.core.program.core.boundary.ProgramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ProgramRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ProgramRepositoryFactory implements Factory<ProgramRepository> {
  @Override
  public ProgramRepository get() {
    return programRepository();
  }

  public static KoinToDaggerModule_ProgramRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each call asks the module again; if it returns null this throws and injection stops here.
  public static ProgramRepository programRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.programRepository());
  }

  // Built lazily on the first create() call and shared afterwards.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_ProgramRepositoryFactory INSTANCE = new KoinToDaggerModule_ProgramRepositoryFactory();
  }
}
