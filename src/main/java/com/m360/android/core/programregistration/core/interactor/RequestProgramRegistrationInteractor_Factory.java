/*
 * Produces RequestProgramRegistrationInteractor objects for Dagger from providers of the account
 * repository, program registrator and program repository, with the same wiring as the cancellation
 * factory. create() builds the factory, get() resolves the three providers and constructs the
 * interactor, and newInstance() performs only that last construction step.
 */
package com.m360.android.core.programregistration.core.interactor;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator;
import com.m360.mobile.account.core.boundary.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestProgramRegistrationInteractor_Factory implements Factory<RequestProgramRegistrationInteractor> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ProgramRegistrator> programRegistratorProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  /**
   * The providers are stored without being called, so every lookup waits until get(). A null
   * provider is accepted here and only fails, with a NullPointerException, when get() dereferences
   * it.
   */
  public RequestProgramRegistrationInteractor_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRegistrator> programRegistratorProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.programRegistratorProvider = programRegistratorProvider;
    this.programRepositoryProvider = programRepositoryProvider;
  }

  /**
   * Each call resolves all three providers in argument order and returns a distinct interactor.
   * Code that holds this factory gets a new interactor each time, not one shared instance.
   */
  @Override
  public RequestProgramRegistrationInteractor get() {
    return newInstance(accountRepositoryProvider.get(), programRegistratorProvider.get(), programRepositoryProvider.get());
  }

  public static RequestProgramRegistrationInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRegistrator> programRegistratorProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    return new RequestProgramRegistrationInteractor_Factory(accountRepositoryProvider, programRegistratorProvider, programRepositoryProvider);
  }

  /**
   * Forwards the three ready dependencies unchanged, in the order the interactor's constructor
   * declares them.
   */
  public static RequestProgramRegistrationInteractor newInstance(
      AccountRepository accountRepository, ProgramRegistrator programRegistrator,
      ProgramRepository programRepository) {
    return new RequestProgramRegistrationInteractor(accountRepository, programRegistrator, programRepository);
  }
}
