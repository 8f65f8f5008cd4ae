/*
 * Supplies UpdateScormLastActivityInteractor objects from a single ScormAttemptRepository
 * provider: get resolves the provider and passes the repository to newInstance, while create and
 * the constructor only keep the provider for later.
 */
package com.m360.android.scorm.core.interactor.update;

import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateScormLastActivityInteractor_Factory implements Factory<UpdateScormLastActivityInteractor> {
  private final Provider<ScormAttemptRepository> scormAttemptRepositoryProvider;

  public UpdateScormLastActivityInteractor_Factory(
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider) {
    this.scormAttemptRepositoryProvider = scormAttemptRepositoryProvider;
  }

  @Override
  public UpdateScormLastActivityInteractor get() {
    // A new interactor is built on every call, and the repository is whatever the provider yields
    // at that moment.
    return newInstance(scormAttemptRepositoryProvider.get());
  }

  public static UpdateScormLastActivityInteractor_Factory create(
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider) {
    return new UpdateScormLastActivityInteractor_Factory(scormAttemptRepositoryProvider);
  }

  public static UpdateScormLastActivityInteractor newInstance(
      ScormAttemptRepository scormAttemptRepository) {
    return new UpdateScormLastActivityInteractor(scormAttemptRepository);
  }
}
