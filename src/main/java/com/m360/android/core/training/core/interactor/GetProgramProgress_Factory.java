/*
 * Creates GetProgramProgress objects for Dagger from a ProgramRepository provider and an
 * AttemptRepository provider. Both providers are kept from construction. Each get() asks both of
 * them for a value, in that order, and passes the results to newInstance.
 */
package com.m360.android.core.training.core.interactor;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProgramProgress_Factory implements Factory<GetProgramProgress> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public GetProgramProgress_Factory(Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
  }

  @Override
  public GetProgramProgress get() {
    // Arguments follow the order of the GetProgramProgress constructor: program repository first,
    // attempt repository second. Swapping them would not compile because the two types differ.
    return newInstance(programRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  public static GetProgramProgress_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new GetProgramProgress_Factory(programRepositoryProvider, attemptRepositoryProvider);
  }

  public static GetProgramProgress newInstance(ProgramRepository programRepository,
      AttemptRepository attemptRepository) {
    return new GetProgramProgress(programRepository, attemptRepository);
  }
}
