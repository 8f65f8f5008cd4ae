/*
 * Builds InitOfflineAttemptInteractor instances for Dagger from a program repository and an
 * attempt repository. The factory keeps only providers. Each get call takes a value from both
 * providers and passes them to newInstance, which calls the interactor's constructor with the
 * program repository first and the attempt repository second.
 */
package com.m360.android.navigation.player.core.interactor.attempt.init;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitOfflineAttemptInteractor_Factory implements Factory<InitOfflineAttemptInteractor> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public InitOfflineAttemptInteractor_Factory(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
  }

  @Override
  public InitOfflineAttemptInteractor get() {
    // Nothing is cached here, so each get builds a new interactor; whether the repositories are
    // reused depends on each provider.
    return newInstance(programRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  public static InitOfflineAttemptInteractor_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new InitOfflineAttemptInteractor_Factory(programRepositoryProvider, attemptRepositoryProvider);
  }

  public static InitOfflineAttemptInteractor newInstance(ProgramRepository programRepository,
      AttemptRepository attemptRepository) {
    return new InitOfflineAttemptInteractor(programRepository, attemptRepository);
  }
}
