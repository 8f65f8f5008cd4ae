/*
 * Builds CancelProgramRegistrationInteractor objects for Dagger from three providers: an account
 * repository, a program registrator and a program repository. The constructor only stores the
 * providers, so nothing is resolved until get() runs. create() builds the factory and get()
 * resolves the dependencies and constructs the interactor. newInstance() is for code that already
 * holds all three dependencies.
 */
package com.m360.android.core.programregistration.core.interactor;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator;
import com.m360.mobile.account.core.boundary.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelProgramRegistrationInteractor_Factory implements Factory<CancelProgramRegistrationInteractor> {
  /**
   * Kept unresolved so that each get() call asks the provider again; whether that returns a shared
   * or a new repository is decided by the provider, not here.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ProgramRegistrator> programRegistratorProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  public CancelProgramRegistrationInteractor_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRegistrator> programRegistratorProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.programRegistratorProvider = programRegistratorProvider;
    this.programRepositoryProvider = programRepositoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the account repository is resolved first, then
   * the registrator, then the program repository. A provider that throws stops the work before the
   * interactor exists. Every successful call returns a new interactor.
   */
  @Override
  public CancelProgramRegistrationInteractor get() {
    return newInstance(accountRepositoryProvider.get(), programRegistratorProvider.get(), programRepositoryProvider.get());
  }

  public static CancelProgramRegistrationInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRegistrator> programRegistratorProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    return new CancelProgramRegistrationInteractor_Factory(accountRepositoryProvider, programRegistratorProvider, programRepositoryProvider);
  }

  /**
   * Takes no providers; the arguments go straight into the interactor's constructor in the same
   * order that get() resolves them.
   */
  public static CancelProgramRegistrationInteractor newInstance(
      AccountRepository accountRepository, ProgramRegistrator programRegistrator,
      ProgramRepository programRepository) {
    return new CancelProgramRegistrationInteractor(accountRepository, programRegistrator, programRepository);
  }
}
