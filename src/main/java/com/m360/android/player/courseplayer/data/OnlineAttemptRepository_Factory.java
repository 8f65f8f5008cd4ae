/*
 * Builds OnlineAttemptRepository from an AttemptApi, the attempt DAO, the course element
 * repository and the question answer repository. Both attempt repository factories take the DAO
 * and the course element repository; only this one takes the API. The constructor stores the
 * providers, get resolves all four on each call, and newInstance performs the construction.
 */
package com.m360.android.player.courseplayer.data;

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.player.courseplayer.data.dao.AttemptDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineAttemptRepository_Factory implements Factory<OnlineAttemptRepository> {
  /**
   * AttemptApi has no import, so it resolves from this same package.
   */
  private final Provider<AttemptApi> attemptApiProvider;

  private final Provider<AttemptDao> attemptDaoProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider;

  public OnlineAttemptRepository_Factory(Provider<AttemptApi> attemptApiProvider,
      Provider<AttemptDao> attemptDaoProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider) {
    this.attemptApiProvider = attemptApiProvider;
    this.attemptDaoProvider = attemptDaoProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.questionAnswerRepositoryProvider = questionAnswerRepositoryProvider;
  }

  @Override
  public OnlineAttemptRepository get() {
    return newInstance(attemptApiProvider.get(), attemptDaoProvider.get(), courseElementRepositoryProvider.get(), questionAnswerRepositoryProvider.get());
  }

  public static OnlineAttemptRepository_Factory create(Provider<AttemptApi> attemptApiProvider,
      Provider<AttemptDao> attemptDaoProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider) {
    return new OnlineAttemptRepository_Factory(attemptApiProvider, attemptDaoProvider, courseElementRepositoryProvider, questionAnswerRepositoryProvider);
  }

  /**
   * Parameter order is API, DAO, course elements, question answers; a change to the
   * OnlineAttemptRepository constructor has to be mirrored here and in the create and constructor
   * signatures.
   */
  public static OnlineAttemptRepository newInstance(AttemptApi attemptApi, AttemptDao attemptDao,
      CourseElementRepository courseElementRepository,
      QuestionAnswerRepository questionAnswerRepository) {
    return new OnlineAttemptRepository(attemptApi, attemptDao, courseElementRepository, questionAnswerRepository);
  }
}
