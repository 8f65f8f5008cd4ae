/*
 * Creates LoadCoursePlayerInteractor objects from seven providers: the course player, questions
 * and attempt repositories, an achievement helper, a heartbeat helper, a random error picker and
 * player analytics. The factory keeps only these providers; get() resolves each one and passes the
 * values, in a fixed order, to newInstance, which calls the interactor's constructor. The static
 * create() wraps the constructor, and newInstance lets code build an interactor straight from
 * dependencies it already holds.
 */
package com.m360.android.player.courseplayer.core.interactor;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics;
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadCoursePlayerInteractor_Factory implements Factory<LoadCoursePlayerInteractor> {
  private final Provider<CoursePlayerRepository> playerRepositoryProvider;

  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  private final Provider<AttemptRepository> attemptRepositoryProvider;

  private final Provider<UpdateAchievementHelper> achievementHelperProvider;

  private final Provider<HeartbeatHelper> heartbeatHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  private final Provider<PlayerAnalytics> analyticsProvider;

  /**
   * The constructor and create() take the same seven providers in the same order; because each
   * provider has a distinct type argument, passing one in the wrong position is a compile error
   * rather than a silent mix-up.
   */
  public LoadCoursePlayerInteractor_Factory(
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<UpdateAchievementHelper> achievementHelperProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider,
      Provider<PlayerAnalytics> analyticsProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.attemptRepositoryProvider = attemptRepositoryProvider;
    this.achievementHelperProvider = achievementHelperProvider;
    this.heartbeatHelperProvider = heartbeatHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoadCoursePlayerInteractor get() {
    // Providers are asked left to right, player repository first and analytics last, and a new
    // interactor is built on every call even when the providers return shared instances.
    return newInstance(playerRepositoryProvider.get(), questionsRepositoryProvider.get(), attemptRepositoryProvider.get(), achievementHelperProvider.get(), heartbeatHelperProvider.get(), errorPickerProvider.get(), analyticsProvider.get());
  }

  public static LoadCoursePlayerInteractor_Factory create(
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<AttemptRepository> attemptRepositoryProvider,
      Provider<UpdateAchievementHelper> achievementHelperProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider,
      Provider<PlayerAnalytics> analyticsProvider) {
    return new LoadCoursePlayerInteractor_Factory(playerRepositoryProvider, questionsRepositoryProvider, attemptRepositoryProvider, achievementHelperProvider, heartbeatHelperProvider, errorPickerProvider, analyticsProvider);
  }

  /**
   * A direct path for callers that already hold the seven dependencies; it adds no null checks of
   * its own before calling the constructor.
   */
  public static LoadCoursePlayerInteractor newInstance(CoursePlayerRepository playerRepository,
      QuestionsRepository questionsRepository, AttemptRepository attemptRepository,
      UpdateAchievementHelper achievementHelper, HeartbeatHelper heartbeatHelper,
      RandomErrorPicker errorPicker, PlayerAnalytics analytics) {
    return new LoadCoursePlayerInteractor(playerRepository, questionsRepository, attemptRepository, achievementHelper, heartbeatHelper, errorPicker, analytics);
  }
}
