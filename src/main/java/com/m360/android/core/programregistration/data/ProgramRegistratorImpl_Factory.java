/*
 * Creates ProgramRegistratorImpl instances for Dagger, giving each one the ProgramApi obtained
 * from a single stored provider.
 */
package com.m360.android.core.programregistration.data;

import com.m360.android.core.program.data.api.ProgramApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramRegistratorImpl_Factory implements Factory<ProgramRegistratorImpl> {
  private final Provider<ProgramApi> backendProvider;

  public ProgramRegistratorImpl_Factory(Provider<ProgramApi> backendProvider) {
    this.backendProvider = backendProvider;
  }

  /**
   * Resolves the backend on every call and wraps it in a new ProgramRegistratorImpl. Whether
   * instances share one ProgramApi depends entirely on how backendProvider is scoped.
   */
  @Override
  public ProgramRegistratorImpl get() {
    return newInstance(backendProvider.get());
  }

  public static ProgramRegistratorImpl_Factory create(Provider<ProgramApi> backendProvider) {
    return new ProgramRegistratorImpl_Factory(backendProvider);
  }

  public static ProgramRegistratorImpl newInstance(ProgramApi backend) {
    return new ProgramRegistratorImpl(backend);
  }
}
