/*
 * Builds LoadDetailedSessionInteractor objects for Dagger from nine providers: program, course,
 * media, user, account and attempt repositories, two helper classes and a locale repository.
 * create() or the constructor stores the providers. get() resolves all nine and forwards them to
 * newInstance(), which passes them in the same positional order to the interactor's constructor.
 * No value is cached, so each get() resolves every provider again and constructs a fresh
 * interactor.
 */
package com.m360.android.core.program.core.interactor;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState;
import com.m360.android.core.program.core.interactor.util.LoadSessionStatus;
import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.attempt.core.boundary.AttemptRepository;
import com.m360.mobile.course.core.boundary.CourseRepository;
import com.m360.mobile.media.core.boundary.MediaRepository;
import com.m360.mobile.user.core.boundary.UserRepository;
import com.m360.mobile.util.LocaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadDetailedSessionInteractor_Factory implements Factory<LoadDetailedSessionInteractor> {
  /**
   * Although the name says session, this provider is typed ProgramRepository. It fills the
   * interactor's first constructor parameter.
   */
  private final Provider<ProgramRepository> sessionRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  /**
   * LoadSessionStatus_Factory, shown further on, is one way to build this value from a
   * ProgramRepository provider.
   */
  private final Provider<LoadSessionStatus> loadSessionStatusProvider;

  /**
   * LoadRegistrationState_Factory, shown further on, can build this value from workspace, account
   * and shared mode repository providers.
   */
  private final Provider<LoadRegistrationState> loadRegistrationStateProvider;

  private final Provider<LocaleRepository> localeRepositoryProvider;

  /**
   * Providers are stored without null checks. A null provider only fails with a
   * NullPointerException when get() dereferences it.
   */
  public LoadDetailedSessionInteractor_Factory(
      Provider<ProgramRepository> sessionRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LoadSessionStatus> loadSessionStatusProvider,
      Provider<LoadRegistrationState> loadRegistrationStateProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.loadSessionStatusProvider = loadSessionStatusProvider;
    this.loadRegistrationStateProvider = loadRegistrationStateProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
  }

  @Override
  public LoadDetailedSessionInteractor get() {
    // All nine parameter types differ, so an argument placed in the wrong position fails to
    // compile rather than silently swapping two dependencies. If any provider throws, no
    // interactor is built and the exception reaches the caller of get().
    return newInstance(sessionRepositoryProvider.get(), courseRepositoryProvider.get(), mediaRepositoryProvider.get(), userRepositoryProvider.get(), accountRepositoryProvider.get(), attemptRepositoryProvider.get(), loadSessionStatusProvider.get(), loadRegistrationStateProvider.get(), localeRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It takes the providers in the same order and
   * keeps them unresolved until get().
   */
  public static LoadDetailedSessionInteractor_Factory create(
      Provider<ProgramRepository> sessionRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LoadSessionStatus> loadSessionStatusProvider,
      Provider<LoadRegistrationState> loadRegistrationStateProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    return new LoadDetailedSessionInteractor_Factory(sessionRepositoryProvider, courseRepositoryProvider, mediaRepositoryProvider, userRepositoryProvider, accountRepositoryProvider, attemptRepositoryProvider, loadSessionStatusProvider, loadRegistrationStateProvider, localeRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the nine resolved values build the interactor directly,
   * skipping the providers. Each call creates a new instance.
   */
  public static LoadDetailedSessionInteractor newInstance(ProgramRepository sessionRepository,
      CourseRepository courseRepository, MediaRepository mediaRepository,
      UserRepository userRepository, AccountRepository accountRepository,
      AttemptRepository attemptRepository, LoadSessionStatus loadSessionStatus,
      LoadRegistrationState loadRegistrationState, LocaleRepository localeRepository) {
    return new LoadDetailedSessionInteractor(sessionRepository, courseRepository, mediaRepository, userRepository, accountRepository, attemptRepository, loadSessionStatus, loadRegistrationState, localeRepository);
  }
}
