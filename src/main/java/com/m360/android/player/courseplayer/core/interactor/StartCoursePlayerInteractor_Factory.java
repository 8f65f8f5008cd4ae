/*
 * Creates StartCoursePlayerInteractor objects from six providers: the attempt, course player,
 * account and parent program repositories, a heartbeat helper and player analytics. Nothing is
 * resolved at construction; get() asks each provider in turn and passes the results to
 * newInstance, which forwards them unchanged to the interactor's constructor. Repeated get() calls
 * give separate interactors built from whatever each provider returns at that time.
 */
package com.m360.android.player.courseplayer.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.program.core.boundary.ParentProgramRepository;
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics;
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartCoursePlayerInteractor_Factory implements Factory<StartCoursePlayerInteractor> {
  /**
   * Unlike the load and heartbeat factories in this package, this one takes no RandomErrorPicker
   * but adds account and parent program repositories.
   */
  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ParentProgramRepository> programRepositoryProvider;

  private final Provider<HeartbeatHelper> heartbeatHelperProvider;

  private final Provider<PlayerAnalytics> analyticsProvider;

  public StartCoursePlayerInteractor_Factory(Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ParentProgramRepository> programRepositoryProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<PlayerAnalytics> analyticsProvider) {
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.heartbeatHelperProvider = heartbeatHelperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StartCoursePlayerInteractor get() {
    // Evaluation runs left to right, from the attempt repository to analytics, matching the
    // constructor's parameter order; an exception from any provider aborts construction before the
    // later providers are asked.
    return newInstance(attemptRepositoryProvider.get(), coursePlayerRepositoryProvider.get(), accountRepositoryProvider.get(), programRepositoryProvider.get(), heartbeatHelperProvider.get(), analyticsProvider.get());
  }

  public static StartCoursePlayerInteractor_Factory create(
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ParentProgramRepository> programRepositoryProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<PlayerAnalytics> analyticsProvider) {
    return new StartCoursePlayerInteractor_Factory(attemptRepositoryProvider, coursePlayerRepositoryProvider, accountRepositoryProvider, programRepositoryProvider, heartbeatHelperProvider, analyticsProvider);
  }

  /**
   * All six parameter types differ, so supplying a dependency in the wrong position fails to
   * compile rather than silently mixing dependencies.
   */
  public static StartCoursePlayerInteractor newInstance(AttemptRepository attemptRepository,
      CoursePlayerRepository coursePlayerRepository, AccountRepository accountRepository,
      ParentProgramRepository programRepository, HeartbeatHelper heartbeatHelper,
      PlayerAnalytics analytics) {
    return new StartCoursePlayerInteractor(attemptRepository, coursePlayerRepository, accountRepository, programRepository, heartbeatHelper, analytics);
  }
}
