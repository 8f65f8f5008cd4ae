/*
 * Supplies AttemptResultCalculator objects, each built around the QuestionAnswerRepository taken
 * from the single provider this factory holds.
 */
package com.m360.android.player.courseplayer.data;

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttemptResultCalculator_Factory implements Factory<AttemptResultCalculator> {
  private final Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider;

  public AttemptResultCalculator_Factory(
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider) {
    this.questionAnswerRepositoryProvider = questionAnswerRepositoryProvider;
  }

  @Override
  public AttemptResultCalculator get() {
    // The repository is fetched on every get call and a new calculator is built each time; whether
    // the calculators share one repository depends on that provider.
    return newInstance(questionAnswerRepositoryProvider.get());
  }

  public static AttemptResultCalculator_Factory create(
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider) {
    return new AttemptResultCalculator_Factory(questionAnswerRepositoryProvider);
  }

  public static AttemptResultCalculator newInstance(
      QuestionAnswerRepository questionAnswerRepository) {
    return new AttemptResultCalculator(questionAnswerRepository);
  }
}
