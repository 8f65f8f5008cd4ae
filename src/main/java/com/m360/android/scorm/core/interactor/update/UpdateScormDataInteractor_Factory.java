/*
 * Supplies UpdateScormDataInteractor objects to Dagger's object graph by holding one javax.inject
 * Provider per constructor dependency and resolving them on demand. create builds the factory from
 * the five providers, get asks each provider for a value and hands the results to newInstance, and
 * newInstance is the single place that calls the interactor's constructor. The only state is the
 * final provider fields, so the factory keeps no interactor between calls.
 */
package com.m360.android.scorm.core.interactor.update;

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater;
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser;
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository;
import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateScormDataInteractor_Factory implements Factory<UpdateScormDataInteractor> {
  private final Provider<ScormAttemptRepository> scormAttemptRepositoryProvider;

  private final Provider<UpdateScormAttemptHelper> updateScormAttemptHelperProvider;

  private final Provider<PlayerAttemptCloser> playerAttemptCloserProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<Heartbeater> heartbeaterProvider;

  /**
   * Only stores the providers and queries none of them here, so no dependency is resolved until
   * get is called.
   */
  public UpdateScormDataInteractor_Factory(
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider,
      Provider<UpdateScormAttemptHelper> updateScormAttemptHelperProvider,
      Provider<PlayerAttemptCloser> playerAttemptCloserProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<Heartbeater> heartbeaterProvider) {
    this.scormAttemptRepositoryProvider = scormAttemptRepositoryProvider;
    this.updateScormAttemptHelperProvider = updateScormAttemptHelperProvider;
    this.playerAttemptCloserProvider = playerAttemptCloserProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.heartbeaterProvider = heartbeaterProvider;
  }

  @Override
  public UpdateScormDataInteractor get() {
    // Each call queries all five providers afresh and builds a new interactor, while whether the
    // dependencies themselves are shared depends on how each provider is bound. The argument order
    // must match newInstance: attempt repository, attempt helper, attempt closer, course player
    // repository, heartbeater.
    return newInstance(scormAttemptRepositoryProvider.get(), updateScormAttemptHelperProvider.get(), playerAttemptCloserProvider.get(), coursePlayerRepositoryProvider.get(), heartbeaterProvider.get());
  }

  public static UpdateScormDataInteractor_Factory create(
      Provider<ScormAttemptRepository> scormAttemptRepositoryProvider,
      Provider<UpdateScormAttemptHelper> updateScormAttemptHelperProvider,
      Provider<PlayerAttemptCloser> playerAttemptCloserProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<Heartbeater> heartbeaterProvider) {
    return new UpdateScormDataInteractor_Factory(scormAttemptRepositoryProvider, updateScormAttemptHelperProvider, playerAttemptCloserProvider, coursePlayerRepositoryProvider, heartbeaterProvider);
  }

  /**
   * Static so that callers already holding the five dependencies can build the interactor without
   * any providers.
   */
  public static UpdateScormDataInteractor newInstance(
      ScormAttemptRepository scormAttemptRepository,
      UpdateScormAttemptHelper updateScormAttemptHelper, PlayerAttemptCloser playerAttemptCloser,
      CoursePlayerRepository coursePlayerRepository, Heartbeater heartbeater) {
    return new UpdateScormDataInteractor(scormAttemptRepository, updateScormAttemptHelper, playerAttemptCloser, coursePlayerRepository, heartbeater);
  }
}
