/*
 * Creates GetCourseProgress objects for Dagger from an AttemptRepository provider. The constructor
 * stores the provider once. Every get() fetches an AttemptRepository from it and hands it to
 * newInstance, which calls the GetCourseProgress constructor.
 */
package com.m360.android.core.training.core.interactor;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCourseProgress_Factory implements Factory<GetCourseProgress> {
  private final Provider<AttemptRepository> attemptRepositoryProvider;

  public GetCourseProgress_Factory(Provider<AttemptRepository> attemptRepositoryProvider) {
    this.attemptRepositoryProvider = attemptRepositoryProvider;
  }

  @Override
  public GetCourseProgress get() {
    return newInstance(attemptRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor; it only wraps the given provider.
   */
  public static GetCourseProgress_Factory create(
      Provider<AttemptRepository> attemptRepositoryProvider) {
    return new GetCourseProgress_Factory(attemptRepositoryProvider);
  }

  public static GetCourseProgress newInstance(AttemptRepository attemptRepository) {
    return new GetCourseProgress(attemptRepository);
  }
}
