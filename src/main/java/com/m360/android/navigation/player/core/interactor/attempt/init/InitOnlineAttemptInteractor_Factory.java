/*
 * Supplies InitOnlineAttemptInteractor instances for Dagger from four dependencies: the program,
 * attempt and question-answer repositories and a LoadProgramStatus helper. The constructor or
 * create stores one provider per dependency. get resolves all four when it is called and passes
 * them to newInstance, which forwards them to the interactor's constructor in that fixed order.
 */
package com.m360.android.navigation.player.core.interactor.attempt.init;

import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.program.core.interactor.util.LoadProgramStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitOnlineAttemptInteractor_Factory implements Factory<InitOnlineAttemptInteractor> {
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider;

  private final Provider<LoadProgramStatus> loadProgramStatusProvider;

  public InitOnlineAttemptInteractor_Factory(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<LoadProgramStatus> loadProgramStatusProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.questionAnswerRepositoryProvider = questionAnswerRepositoryProvider;
    this.loadProgramStatusProvider = loadProgramStatusProvider;
  }

  @Override
  public InitOnlineAttemptInteractor get() {
    // Every call resolves each provider again and builds a new interactor, so the factory caches
    // nothing; the argument order must match newInstance's parameter list.
    return newInstance(programRepositoryProvider.get(), attemptRepositoryProvider.get(), questionAnswerRepositoryProvider.get(), loadProgramStatusProvider.get());
  }

  public static InitOnlineAttemptInteractor_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<QuestionAnswerRepository> questionAnswerRepositoryProvider,
      Provider<LoadProgramStatus> loadProgramStatusProvider) {
    return new InitOnlineAttemptInteractor_Factory(programRepositoryProvider, attemptRepositoryProvider, questionAnswerRepositoryProvider, loadProgramStatusProvider);
  }

  /**
   * Builds the interactor from dependencies that are already resolved, so callers can skip the
   * providers; the parameter order mirrors the interactor's constructor.
   */
  public static InitOnlineAttemptInteractor newInstance(ProgramRepository programRepository,
      AttemptRepository attemptRepository, QuestionAnswerRepository questionAnswerRepository,
      LoadProgramStatus loadProgramStatus) {
    return new InitOnlineAttemptInteractor(programRepository, attemptRepository, questionAnswerRepository, loadProgramStatus);
  }
}
