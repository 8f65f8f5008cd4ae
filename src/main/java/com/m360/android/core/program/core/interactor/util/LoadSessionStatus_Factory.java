/*
 * Builds LoadSessionStatus helpers for Dagger from one ProgramRepository provider. get() resolves
 * the provider each time and passes the repository through newInstance() to the constructor,
 * producing a new helper per call.
 */
package com.m360.android.core.program.core.interactor.util;

import com.m360.android.core.program.core.boundary.ProgramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSessionStatus_Factory implements Factory<LoadSessionStatus> {
  /**
   * The field name says session, but the type is ProgramRepository, the same repository type the
   * program interactors above receive.
   */
  private final Provider<ProgramRepository> sessionRepositoryProvider;

  public LoadSessionStatus_Factory(Provider<ProgramRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadSessionStatus get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static LoadSessionStatus_Factory create(
      Provider<ProgramRepository> sessionRepositoryProvider) {
    return new LoadSessionStatus_Factory(sessionRepositoryProvider);
  }

  public static LoadSessionStatus newInstance(ProgramRepository sessionRepository) {
    return new LoadSessionStatus(sessionRepository);
  }
}
