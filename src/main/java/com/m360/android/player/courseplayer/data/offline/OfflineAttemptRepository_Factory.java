/*
 * Builds OfflineAttemptRepository objects for Dagger from an attempt DAO, a player program
 * repository, a course element repository and an attempt result calculator. The four providers are
 * stored as given to create() or the constructor, and nothing is resolved at that point. Each
 * get() draws one value from every provider, in the order listed, and forwards them to
 * newInstance, which calls the repository's constructor with the same argument order.
 */
package com.m360.android.player.courseplayer.data.offline;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.mobile.program.core.boundary.PlayerProgramRepository;
import com.m360.android.player.courseplayer.data.dao.AttemptDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineAttemptRepository_Factory implements Factory<OfflineAttemptRepository> {
  private final Provider<AttemptDao> attemptDaoProvider;

  private final Provider<PlayerProgramRepository> programRepositoryProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  /**
   * When this provider is an AttemptResultCalculator_Factory, each lookup builds a new calculator
   * and, through it, asks for a question answer repository.
   */
  private final Provider<AttemptResultCalculator> attemptResultCalculatorProvider;

  public OfflineAttemptRepository_Factory(Provider<AttemptDao> attemptDaoProvider,
      Provider<PlayerProgramRepository> programRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<AttemptResultCalculator> attemptResultCalculatorProvider) {
    this.attemptDaoProvider = attemptDaoProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.attemptResultCalculatorProvider = attemptResultCalculatorProvider;
  }

  @Override
  public OfflineAttemptRepository get() {
    // Nothing here caches the result, so two calls give two separate repositories.
    return newInstance(attemptDaoProvider.get(), programRepositoryProvider.get(), courseElementRepositoryProvider.get(), attemptResultCalculatorProvider.get());
  }

  public static OfflineAttemptRepository_Factory create(Provider<AttemptDao> attemptDaoProvider,
      Provider<PlayerProgramRepository> programRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<AttemptResultCalculator> attemptResultCalculatorProvider) {
    return new OfflineAttemptRepository_Factory(attemptDaoProvider, programRepositoryProvider, courseElementRepositoryProvider, attemptResultCalculatorProvider);
  }

  public static OfflineAttemptRepository newInstance(AttemptDao attemptDao,
      PlayerProgramRepository programRepository, CourseElementRepository courseElementRepository,
      AttemptResultCalculator attemptResultCalculator) {
    return new OfflineAttemptRepository(attemptDao, programRepository, courseElementRepository, attemptResultCalculator);
  }
}
