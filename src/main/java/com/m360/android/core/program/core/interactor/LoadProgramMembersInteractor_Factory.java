/*
 * Produces LoadProgramMembersInteractor objects for Dagger by combining program, program-user and
 * user repository providers. create() stores them, and get() resolves each one and passes the
 * three values to newInstance(), which invokes the interactor's constructor in the same order.
 * Every get() creates a new interactor.
 */
package com.m360.android.core.program.core.interactor;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository;
import com.m360.mobile.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadProgramMembersInteractor_Factory implements Factory<LoadProgramMembersInteractor> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<ProgramUserRepository> programUserRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoadProgramMembersInteractor_Factory(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<ProgramUserRepository> programUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.programUserRepositoryProvider = programUserRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoadProgramMembersInteractor get() {
    // Resolution order follows the argument list. The program repository is resolved first, so if
    // its provider throws, the other two are never asked.
    return newInstance(programRepositoryProvider.get(), programUserRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static LoadProgramMembersInteractor_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<ProgramUserRepository> programUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoadProgramMembersInteractor_Factory(programRepositoryProvider, programUserRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Usable without any providers when the three repositories are already at hand.
   */
  public static LoadProgramMembersInteractor newInstance(ProgramRepository programRepository,
      ProgramUserRepository programUserRepository, UserRepository userRepository) {
    return new LoadProgramMembersInteractor(programRepository, programUserRepository, userRepository);
  }
}
