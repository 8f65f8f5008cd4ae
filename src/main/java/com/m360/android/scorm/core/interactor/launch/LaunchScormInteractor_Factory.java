/*
 * Supplies LaunchScormInteractor instances to Dagger from twelve providers. They cover SCORM data,
 * SCORM attempts and attempt templates, account, attempt, locale, course player, user and course
 * context repositories, plus helpers that start and close player attempts and send heartbeats. The
 * constructor and create() only store these providers. get() resolves all twelve and passes them
 * to newInstance, which forwards them to the LaunchScormInteractor constructor. Parameter order is
 * the same in the constructor, create(), get() and newInstance, and mirrors the interactor's
 * constructor.
 */
package com.m360.android.scorm.core.interactor.launch;

import com.m360.android.scorm.core.boundary.ScormRepository;
import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.attempt.core.boundary.AttemptRepository;
import com.m360.mobile.attempt.data.CourseContextRepository;
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater;
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser;
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter;
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository;
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository;
import com.m360.mobile.user.core.boundary.UserRepository;
import com.m360.mobile.util.LocaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchScormInteractor_Factory implements Factory<LaunchScormInteractor> {
  /**
   * Each field holds a provider rather than an instance, so nothing is built until get() runs, and
   * successive get() calls may receive different objects depending on how each provider is scoped.
   */
  private final Provider<ScormRepository> scormRepositoryProvider;

  private final Provider<ScormAttemptRepository> scormAttemptRepositoryProvider;

  private final Provider<ScormAttemptTemplateRepository> scormAttemptTemplateRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<LocaleRepository> localeRepositoryProvider;

  private final Provider<PlayerAttemptStarter> playerAttemptStarterProvider;

  private final Provider<PlayerAttemptCloser> playerAttemptCloserProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CourseContextRepository> courseContextRepositoryProvider;

  private final Provider<Heartbeater> heartbeaterProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the
   * dependencies; a provider that fails does so only when get() queries it.
   */
  public LaunchScormInteractor_Factory(Provider<ScormRepository> scormRepositoryProvider,
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider,
      Provider<ScormAttemptTemplateRepository> scormAttemptTemplateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<PlayerAttemptStarter> playerAttemptStarterProvider,
      Provider<PlayerAttemptCloser> playerAttemptCloserProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseContextRepository> courseContextRepositoryProvider,
      Provider<Heartbeater> heartbeaterProvider) {
    this.scormRepositoryProvider = scormRepositoryProvider;
    this.scormAttemptRepositoryProvider = scormAttemptRepositoryProvider;
    this.scormAttemptTemplateRepositoryProvider = scormAttemptTemplateRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
    this.playerAttemptStarterProvider = playerAttemptStarterProvider;
    this.playerAttemptCloserProvider = playerAttemptCloserProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseContextRepositoryProvider = courseContextRepositoryProvider;
    this.heartbeaterProvider = heartbeaterProvider;
  }

  @Override
  public LaunchScormInteractor get() {
    // Providers are resolved left to right in parameter order; if one throws, the later ones are
    // not queried and no interactor is built. Each successful call returns a new
    // LaunchScormInteractor.
    return newInstance(scormRepositoryProvider.get(), scormAttemptRepositoryProvider.get(), scormAttemptTemplateRepositoryProvider.get(), accountRepositoryProvider.get(), attemptRepositoryProvider.get(), localeRepositoryProvider.get(), playerAttemptStarterProvider.get(), playerAttemptCloserProvider.get(), coursePlayerRepositoryProvider.get(), userRepositoryProvider.get(), courseContextRepositoryProvider.get(), heartbeaterProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor, taking the same twelve providers in
   * the same order.
   */
  public static LaunchScormInteractor_Factory create(
      Provider<ScormRepository> scormRepositoryProvider,
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider,
      Provider<ScormAttemptTemplateRepository> scormAttemptTemplateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<LocaleRepository> localeRepositoryProvider,
      Provider<PlayerAttemptStarter> playerAttemptStarterProvider,
      Provider<PlayerAttemptCloser> playerAttemptCloserProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseContextRepository> courseContextRepositoryProvider,
      Provider<Heartbeater> heartbeaterProvider) {
    return new LaunchScormInteractor_Factory(scormRepositoryProvider, scormAttemptRepositoryProvider, scormAttemptTemplateRepositoryProvider, accountRepositoryProvider, attemptRepositoryProvider, localeRepositoryProvider, playerAttemptStarterProvider, playerAttemptCloserProvider, coursePlayerRepositoryProvider, userRepositoryProvider, courseContextRepositoryProvider, heartbeaterProvider);
  }

  /**
   * Builds the interactor from ready instances without going through providers. Within this
   * factory it is the only place the interactor's constructor is invoked, so a change to that
   * constructor's parameters must be mirrored here and in get().
   */
  public static LaunchScormInteractor newInstance(ScormRepository scormRepository,
      ScormAttemptRepository scormAttemptRepository,
      ScormAttemptTemplateRepository scormAttemptTemplateRepository,
      AccountRepository accountRepository, AttemptRepository attemptRepository,
      LocaleRepository localeRepository, PlayerAttemptStarter playerAttemptStarter,
      PlayerAttemptCloser playerAttemptCloser, CoursePlayerRepository coursePlayerRepository,
      UserRepository userRepository, CourseContextRepository courseContextRepository,
      Heartbeater heartbeater) {
    return new LaunchScormInteractor(scormRepository, scormAttemptRepository, scormAttemptTemplateRepository, accountRepository, attemptRepository, localeRepository, playerAttemptStarter, playerAttemptCloser, coursePlayerRepository, userRepository, courseContextRepository, heartbeater);
  }
}
