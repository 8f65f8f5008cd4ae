/*
 * Creates LoadDetailedProgramInteractor objects for Dagger from eight providers: repositories for
 * programs, courses, course elements, users, accounts and attempts, plus the LoadProgramStatus and
 * LoadRegistrationState helpers. The constructor and the static create method only store these
 * providers, and nothing is resolved until get, which asks all eight and hands the results to
 * newInstance. Callers that already hold the eight objects can call newInstance directly and skip
 * the providers.
 */
package com.m360.android.core.program.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.mobile.attempt.core.boundary.AttemptRepository;
import com.m360.mobile.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.program.core.interactor.util.LoadProgramStatus;
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState;
import com.m360.mobile.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadDetailedProgramInteractor_Factory implements Factory<LoadDetailedProgramInteractor> {
  /**
   * Each field holds a provider rather than the object itself, so every get call can receive a
   * fresh or a shared instance, as that provider decides.
   */
  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<LoadProgramStatus> loadProgramStatusProvider;

  private final Provider<LoadRegistrationState> loadRegistrationStateProvider;

  public LoadDetailedProgramInteractor_Factory(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LoadProgramStatus> loadProgramStatusProvider,
      Provider<LoadRegistrationState> loadRegistrationStateProvider) {
    this.programRepositoryProvider = programRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.loadProgramStatusProvider = loadProgramStatusProvider;
    this.loadRegistrationStateProvider = loadRegistrationStateProvider;
  }

  @Override
  public LoadDetailedProgramInteractor get() {
    // All eight providers are asked on every call, left to right in constructor-parameter order,
    // and a new interactor is built each time; if one provider throws, the later ones are not
    // asked.
    return newInstance(programRepositoryProvider.get(), courseRepositoryProvider.get(), courseElementRepositoryProvider.get(), userRepositoryProvider.get(), accountRepositoryProvider.get(), attemptRepositoryProvider.get(), loadProgramStatusProvider.get(), loadRegistrationStateProvider.get());
  }

  public static LoadDetailedProgramInteractor_Factory create(
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LoadProgramStatus> loadProgramStatusProvider,
      Provider<LoadRegistrationState> loadRegistrationStateProvider) {
    // Passes the providers on unchanged and in the same order as the constructor; none is called
    // here, so building the factory cannot fail on a dependency that is not yet available.
    return new LoadDetailedProgramInteractor_Factory(programRepositoryProvider, courseRepositoryProvider, courseElementRepositoryProvider, userRepositoryProvider, accountRepositoryProvider, attemptRepositoryProvider, loadProgramStatusProvider, loadRegistrationStateProvider);
  }

  public static LoadDetailedProgramInteractor newInstance(ProgramRepository programRepository,
      CourseRepository courseRepository, CourseElementRepository courseElementRepository,
      UserRepository userRepository, AccountRepository accountRepository,
      AttemptRepository attemptRepository, LoadProgramStatus loadProgramStatus,
      LoadRegistrationState loadRegistrationState) {
    // The eight parameter types all differ, so an argument order that does not match the
    // LoadDetailedProgramInteractor constructor fails to compile instead of silently swapping two
    // dependencies.
    return new LoadDetailedProgramInteractor(programRepository, courseRepository, courseElementRepository, userRepository, accountRepository, attemptRepository, loadProgramStatus, loadRegistrationState);
  }
}
