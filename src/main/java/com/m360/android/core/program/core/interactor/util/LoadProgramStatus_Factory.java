/*
 * Supplies LoadProgramStatus instances for Dagger: the stored ProgramRepository provider is read
 * on each get call, and its result is passed through newInstance to the LoadProgramStatus
 * constructor.
 */
package com.m360.android.core.program.core.interactor.util;

import com.m360.android.core.program.core.boundary.ProgramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class LoadProgramStatus_Factory implements Factory<LoadProgramStatus> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  public LoadProgramStatus_Factory(Provider<ProgramRepository> programRepositoryProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
  }

  @Override
  public LoadProgramStatus get() {
    // A new LoadProgramStatus is built on every call, while the ProgramRepository it receives may
    // be new or shared depending on what the provider returns.
    return newInstance(programRepositoryProvider.get());
  }

  public static LoadProgramStatus_Factory create(
      Provider<ProgramRepository> programRepositoryProvider) {
    return new LoadProgramStatus_Factory(programRepositoryProvider);
  }

  public static LoadProgramStatus newInstance(ProgramRepository programRepository) {
    return new LoadProgramStatus(programRepository);
  }
}
