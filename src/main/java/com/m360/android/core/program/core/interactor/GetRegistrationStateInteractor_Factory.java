/*
 * Supplies GetRegistrationStateInteractor objects to Dagger from a single LoadRegistrationState
 * provider. create() stores the provider, and get() resolves it and hands the value to
 * newInstance(), which calls the interactor's constructor.
 */
package com.m360.android.core.program.core.interactor;

import com.m360.android.core.program.core.interactor.util.LoadRegistrationState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRegistrationStateInteractor_Factory implements Factory<GetRegistrationStateInteractor> {
  private final Provider<LoadRegistrationState> loadRegistrationStateProvider;

  public GetRegistrationStateInteractor_Factory(
      Provider<LoadRegistrationState> loadRegistrationStateProvider) {
    this.loadRegistrationStateProvider = loadRegistrationStateProvider;
  }

  @Override
  public GetRegistrationStateInteractor get() {
    // The provider is queried on each call, so each new interactor receives whatever
    // LoadRegistrationState the provider gives at that moment.
    return newInstance(loadRegistrationStateProvider.get());
  }

  public static GetRegistrationStateInteractor_Factory create(
      Provider<LoadRegistrationState> loadRegistrationStateProvider) {
    return new GetRegistrationStateInteractor_Factory(loadRegistrationStateProvider);
  }

  public static GetRegistrationStateInteractor newInstance(
      LoadRegistrationState loadRegistrationState) {
    return new GetRegistrationStateInteractor(loadRegistrationState);
  }
}
