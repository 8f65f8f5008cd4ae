/*
 * Builds GetActionableProgramsNumberInteractor objects for Dagger. get() takes a
 * GetMyProgramsInteractor from the stored provider and passes it to newInstance, which calls the
 * interactor's constructor.
 */
package com.m360.android.core.workspace.core.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActionableProgramsNumberInteractor_Factory implements Factory<GetActionableProgramsNumberInteractor> {
  private final Provider<GetMyProgramsInteractor> getMyProgramsInteractorProvider;

  public GetActionableProgramsNumberInteractor_Factory(
      Provider<GetMyProgramsInteractor> getMyProgramsInteractorProvider) {
    this.getMyProgramsInteractorProvider = getMyProgramsInteractorProvider;
  }

  @Override
  public GetActionableProgramsNumberInteractor get() {
    // The provider is asked again on every call, and newInstance always uses new. So each get()
    // returns a distinct interactor, even when the provider hands back one shared dependency.
    return newInstance(getMyProgramsInteractorProvider.get());
  }

  public static GetActionableProgramsNumberInteractor_Factory create(
      Provider<GetMyProgramsInteractor> getMyProgramsInteractorProvider) {
    return new GetActionableProgramsNumberInteractor_Factory(getMyProgramsInteractorProvider);
  }

  public static GetActionableProgramsNumberInteractor newInstance(
      GetMyProgramsInteractor getMyProgramsInteractor) {
    // Callers that already hold a resolved GetMyProgramsInteractor can build the interactor here
    // without any provider.
    return new GetActionableProgramsNumberInteractor(getMyProgramsInteractor);
  }
}
