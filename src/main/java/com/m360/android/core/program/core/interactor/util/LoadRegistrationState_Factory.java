/*
 * Builds LoadRegistrationState helpers for Dagger from workspace, account and shared mode
 * repository providers. create() stores the providers. Each get() resolves them in that order and
 * passes the results to newInstance(), which calls the LoadRegistrationState constructor.
 * LoadDetailedSessionInteractor_Factory and GetRegistrationStateInteractor_Factory above both take
 * a LoadRegistrationState provider, so this factory can feed them.
 */
package com.m360.android.core.program.core.interactor.util;

import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository;
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadRegistrationState_Factory implements Factory<LoadRegistrationState> {
  /**
   * Despite its name, this holds a SessionWorkspaceRepository provider, which fills the first
   * constructor parameter.
   */
  private final Provider<SessionWorkspaceRepository> workspaceRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

  public LoadRegistrationState_Factory(
      Provider<SessionWorkspaceRepository> workspaceRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider) {
    this.workspaceRepositoryProvider = workspaceRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
  }

  @Override
  public LoadRegistrationState get() {
    // Every call builds a new LoadRegistrationState, so two interactors built from this factory do
    // not share one helper unless a provider wrapping this factory caches it.
    return newInstance(workspaceRepositoryProvider.get(), accountRepositoryProvider.get(), sharedModeRepositoryProvider.get());
  }

  public static LoadRegistrationState_Factory create(
      Provider<SessionWorkspaceRepository> workspaceRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider) {
    return new LoadRegistrationState_Factory(workspaceRepositoryProvider, accountRepositoryProvider, sharedModeRepositoryProvider);
  }

  public static LoadRegistrationState newInstance(
      SessionWorkspaceRepository workspaceRepository, AccountRepository accountRepository,
      SharedModeRepository sharedModeRepository) {
    return new LoadRegistrationState(workspaceRepository, accountRepository, sharedModeRepository);
  }
}
