/*
 * Supplies ProgramUserRepositoryImpl objects to Dagger, each built around a
 * ProgramUserNetworkDataSource that is pulled from the stored provider when get() runs.
 */
package com.m360.android.core.programusers.data;

import com.m360.android.core.programusers.data.api.ProgramUserNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramUserRepositoryImpl_Factory implements Factory<ProgramUserRepositoryImpl> {
  private final Provider<ProgramUserNetworkDataSource> networkDataSourceProvider;

  public ProgramUserRepositoryImpl_Factory(
      Provider<ProgramUserNetworkDataSource> networkDataSourceProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two repositories, and each receives whatever the
   * data source provider returns at that moment.
   */
  @Override
  public ProgramUserRepositoryImpl get() {
    return newInstance(networkDataSourceProvider.get());
  }

  public static ProgramUserRepositoryImpl_Factory create(
      Provider<ProgramUserNetworkDataSource> networkDataSourceProvider) {
    return new ProgramUserRepositoryImpl_Factory(networkDataSourceProvider);
  }

  /**
   * The direct construction step that get() ends in; it takes a data source that is already built
   * and does no provider lookup.
   */
  public static ProgramUserRepositoryImpl newInstance(
      ProgramUserNetworkDataSource networkDataSource) {
    return new ProgramUserRepositoryImpl(networkDataSource);
  }
}
