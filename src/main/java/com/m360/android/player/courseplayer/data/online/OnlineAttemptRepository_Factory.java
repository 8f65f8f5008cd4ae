/*
 * Builds OnlineAttemptRepository objects for Dagger from five dependencies: an attempt API, an
 * attempt DAO, a course element repository, a question answer repository and a player program
 * repository. The constructor and create() only keep the providers. get() resolves all five on
 * every call, in declaration order, and passes them to newInstance, which invokes the repository
 * constructor. Unlike the offline repository factory, this one takes the API and the question
 * answer repository directly and takes no result calculator.
 */
package com.m360.android.player.courseplayer.data.online;

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.mobile.program.core.boundary.PlayerProgramRepository;
import com.m360.android.player.courseplayer.data.api.AttemptApi;
import com.m360.android.player.courseplayer.data.dao.AttemptDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineAttemptRepository_Factory implements Factory<OnlineAttemptRepository> {
  private final Provider<AttemptApi> attemptApiProvider;

  /**
   * When backed by AttemptDao_Factory, each lookup here yields a fresh AttemptDao rather than one
   * shared with the offline repository.
   */
  private final Provider<AttemptDao> attemptDaoProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider;

  private final Provider<PlayerProgramRepository> programRepositoryProvider;

  public OnlineAttemptRepository_Factory(Provider<AttemptApi> attemptApiProvider,
      Provider<AttemptDao> attemptDaoProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<PlayerProgramRepository> programRepositoryProvider) {
    this.attemptApiProvider = attemptApiProvider;
    this.attemptDaoProvider = attemptDaoProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.questionAnswerRepositoryProvider = questionAnswerRepositoryProvider;
    this.programRepositoryProvider = programRepositoryProvider;
  }

  @Override
  public OnlineAttemptRepository get() {
    // Every provider is resolved before the repository exists, so a provider that throws makes
    // this whole call fail.
    return newInstance(attemptApiProvider.get(), attemptDaoProvider.get(), courseElementRepositoryProvider.get(), questionAnswerRepositoryProvider.get(), programRepositoryProvider.get());
  }

  public static OnlineAttemptRepository_Factory create(Provider<AttemptApi> attemptApiProvider,
      Provider<AttemptDao> attemptDaoProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<PlayerProgramRepository> programRepositoryProvider) {
    return new OnlineAttemptRepository_Factory(attemptApiProvider, attemptDaoProvider, courseElementRepositoryProvider, questionAnswerRepositoryProvider, programRepositoryProvider);
  }

  public static OnlineAttemptRepository newInstance(AttemptApi attemptApi, AttemptDao attemptDao,
      CourseElementRepository courseElementRepository,
      QuestionAnswerRepository questionAnswerRepository, PlayerProgramRepository programRepository) {
    return new OnlineAttemptRepository(attemptApi, attemptDao, courseElementRepository, questionAnswerRepository, programRepository);
  }
}
