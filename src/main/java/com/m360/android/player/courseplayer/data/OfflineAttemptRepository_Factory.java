/*
 * Builds OfflineAttemptRepository from four dependencies: the attempt DAO, the program and course
 * element repositories, and an AttemptResultCalculator. The constructor stores the four providers,
 * get resolves them together, and newInstance passes them on in the constructor's order. Compared
 * with the online factory in this package, this one takes a program repository and a result
 * calculator where that one takes an AttemptApi and a question answer repository.
 */
package com.m360.android.player.courseplayer.data;

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.player.courseplayer.data.dao.AttemptDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineAttemptRepository_Factory implements Factory<OfflineAttemptRepository> {
  private final Provider<AttemptDao> attemptDaoProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<AttemptResultCalculator> attemptResultCalculatorProvider;

  public OfflineAttemptRepository_Factory(Provider<AttemptDao> attemptDaoProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<AttemptResultCalculator> attemptResultCalculatorProvider) {
    this.attemptDaoProvider = attemptDaoProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.attemptResultCalculatorProvider = attemptResultCalculatorProvider;
  }

  @Override
  public OfflineAttemptRepository get() {
    // Arguments are resolved left to right on each call; if any provider throws, construction
    // stops before the repository is built.
    return newInstance(attemptDaoProvider.get(), programRepositoryProvider.get(), courseElementRepositoryProvider.get(), attemptResultCalculatorProvider.get());
  }

  public static OfflineAttemptRepository_Factory create(Provider<AttemptDao> attemptDaoProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<AttemptResultCalculator> attemptResultCalculatorProvider) {
    return new OfflineAttemptRepository_Factory(attemptDaoProvider, programRepositoryProvider, courseElementRepositoryProvider, attemptResultCalculatorProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies; it bypasses the providers
   * entirely.
   */
  public static OfflineAttemptRepository newInstance(AttemptDao attemptDao,
      ProgramRepository programRepository, CourseElementRepository courseElementRepository,
      AttemptResultCalculator attemptResultCalculator) {
    return new OfflineAttemptRepository(attemptDao, programRepository, courseElementRepository, attemptResultCalculator);
  }
}
