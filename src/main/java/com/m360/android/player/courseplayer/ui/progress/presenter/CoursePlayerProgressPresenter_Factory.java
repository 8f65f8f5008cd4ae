/*
 * Constructs CoursePlayerProgressPresenter objects from six providers: the progress view, a UI
 * coroutine scope, interactors that start and stop the course player, a Heartbeater and the course
 * player repository. get() asks each provider for a value at call time and forwards them in
 * constructor order to newInstance, which invokes the constructor. create only stores the
 * providers, so no dependency is built until get() is called.
 */
package com.m360.android.player.courseplayer.ui.progress.presenter;

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor;
import com.m360.android.player.courseplayer.core.interactor.StopCoursePlayerInteractor;
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerProgressPresenter_Factory implements Factory<CoursePlayerProgressPresenter> {
  private final Provider<CoursePlayerProgressContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<StartCoursePlayerInteractor> startCoursePlayerProvider;

  private final Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider;

  /**
   * Heartbeater sits in this same package, which is why it needs no import. Its instances come
   * from Heartbeater_Factory when that factory backs this provider.
   */
  private final Provider<Heartbeater> heartbeaterProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  public CoursePlayerProgressPresenter_Factory(
      Provider<CoursePlayerProgressContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<StartCoursePlayerInteractor> startCoursePlayerProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.startCoursePlayerProvider = startCoursePlayerProvider;
    this.stopCoursePlayerProvider = stopCoursePlayerProvider;
    this.heartbeaterProvider = heartbeaterProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
  }

  @Override
  public CoursePlayerProgressPresenter get() {
    // Providers are resolved left to right, view first and repository last. If any of them throws,
    // no presenter is created.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), startCoursePlayerProvider.get(), stopCoursePlayerProvider.get(), heartbeaterProvider.get(), coursePlayerRepositoryProvider.get());
  }

  public static CoursePlayerProgressPresenter_Factory create(
      Provider<CoursePlayerProgressContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<StartCoursePlayerInteractor> startCoursePlayerProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    return new CoursePlayerProgressPresenter_Factory(viewProvider, uiScopeProvider, startCoursePlayerProvider, stopCoursePlayerProvider, heartbeaterProvider, coursePlayerRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers holding concrete instances can skip the
   * providers. Each call returns a new presenter, and the parameter order must stay aligned with
   * its constructor.
   */
  public static CoursePlayerProgressPresenter newInstance(CoursePlayerProgressContract.View view,
      CoroutineScope uiScope, StartCoursePlayerInteractor startCoursePlayer,
      StopCoursePlayerInteractor stopCoursePlayer, Heartbeater heartbeater,
      CoursePlayerRepository coursePlayerRepository) {
    return new CoursePlayerProgressPresenter(view, uiScope, startCoursePlayer, stopCoursePlayer, heartbeater, coursePlayerRepository);
  }
}
