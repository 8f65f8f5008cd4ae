/*
 * Builds GetNextContentInteractor objects from three repository providers: attempts, course player
 * and questions. get() resolves each provider when called and passes the results to newInstance,
 * which calls the constructor in that fixed order; create and newInstance are static entry points
 * for building either the factory or the interactor directly.
 */
package com.m360.android.player.courseplayer.core.interactor;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNextContentInteractor_Factory implements Factory<GetNextContentInteractor> {
  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  public GetNextContentInteractor_Factory(
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider) {
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
  }

  @Override
  public GetNextContentInteractor get() {
    // Each call to get resolves all three providers again and constructs a new interactor; this
    // factory caches nothing, so any sharing comes from the providers' own scope.
    return newInstance(attemptRepositoryProvider.get(), coursePlayerRepositoryProvider.get(), questionsRepositoryProvider.get());
  }

  public static GetNextContentInteractor_Factory create(
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider) {
    return new GetNextContentInteractor_Factory(attemptRepositoryProvider, coursePlayerRepositoryProvider, questionsRepositoryProvider);
  }

  /**
   * Argument order must match the interactor's constructor: attempt, course player, questions.
   */
  public static GetNextContentInteractor newInstance(AttemptRepository attemptRepository,
      CoursePlayerRepository coursePlayerRepository, QuestionsRepository questionsRepository) {
    return new GetNextContentInteractor(attemptRepository, coursePlayerRepository, questionsRepository);
  }
}
