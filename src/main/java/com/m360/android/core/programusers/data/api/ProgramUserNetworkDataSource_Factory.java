/*
 * Makes ProgramUserNetworkDataSource objects for Dagger, passing each one the ProgramApi resolved
 * from the backend provider.
 */
package com.m360.android.core.programusers.data.api;

import com.m360.android.core.program.data.api.ProgramApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramUserNetworkDataSource_Factory implements Factory<ProgramUserNetworkDataSource> {
  private final Provider<ProgramApi> backendProvider;

  public ProgramUserNetworkDataSource_Factory(Provider<ProgramApi> backendProvider) {
    this.backendProvider = backendProvider;
  }

  /**
   * The ProgramApi lookup waits until this call. A provider that cannot build the API fails here,
   * not when the factory is created.
   */
  @Override
  public ProgramUserNetworkDataSource get() {
    return newInstance(backendProvider.get());
  }

  public static ProgramUserNetworkDataSource_Factory create(Provider<ProgramApi> backendProvider) {
    return new ProgramUserNetworkDataSource_Factory(backendProvider);
  }

  public static ProgramUserNetworkDataSource newInstance(ProgramApi backend) {
    return new ProgramUserNetworkDataSource(backend);
  }
}
