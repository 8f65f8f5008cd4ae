/*
 * Builds AttemptResultCalculator objects for Dagger, whose only dependency is a question answer
 * repository. create() stores the provider; get() reads it once per call and passes the value to
 * newInstance, which calls the constructor, so every call returns a new calculator.
 */
package com.m360.android.player.courseplayer.data.offline;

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
    return newInstance(questionAnswerRepositoryProvider.get());
  }

  public static AttemptResultCalculator_Factory create(
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider) {
    return new AttemptResultCalculator_Factory(questionAnswerRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build a calculator without going through any
   * provider.
   */
  public static AttemptResultCalculator newInstance(
      QuestionAnswerRepository questionAnswerRepository) {
    return new AttemptResultCalculator(questionAnswerRepository);
  }
}
