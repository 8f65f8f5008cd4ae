/*
 * Creates LoadProgramUsersInteractor objects for Dagger from program and program-user repository
 * providers. get() resolves both providers on each call and forwards the values through
 * newInstance() to the interactor's constructor, so each call yields a new interactor.
 */
package com.m360.android.core.program.core.interactor;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadProgramUsersInteractor_Factory implements Factory<LoadProgramUsersInteractor> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<ProgramUserRepository> programUserRepositoryProvider;

  public LoadProgramUsersInteractor_Factory(Provider<ProgramRepository> programRepositoryProvider,
      Provider<ProgramUserRepository> programUserRepositoryProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.programUserRepositoryProvider = programUserRepositoryProvider;
  }

  @Override
  public LoadProgramUsersInteractor get() {
    // This differs from LoadProgramMembersInteractor_Factory only in omitting the user repository.
    // The two interactors need the same first two dependencies in the same order.
    return newInstance(programRepositoryProvider.get(), programUserRepositoryProvider.get());
  }

  public static LoadProgramUsersInteractor_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<ProgramUserRepository> programUserRepositoryProvider) {
    return new LoadProgramUsersInteractor_Factory(programRepositoryProvider, programUserRepositoryProvider);
  }

  public static LoadProgramUsersInteractor newInstance(ProgramRepository programRepository,
      ProgramUserRepository programUserRepository) {
    return new LoadProgramUsersInteractor(programRepository, programUserRepository);
  }
}
