/*
 * Constructs CoursePlayerPresenter from ten dependencies: the view, a UI coroutine scope, the
 * start, stop and load interactors, a Heartbeater, the UI model mapper, an ErrorViewMapper, the
 * start params and a LinkerAbTestLogger. get() asks each provider for its value in constructor
 * order and passes the values to newInstance, which calls the constructor. create() and the public
 * constructor build the factory in the same way. newInstance lets a caller build a presenter from
 * values it already holds.
 */
package com.m360.android.player.courseplayer.ui.presenter;

import com.m360.android.player.courseelements.ui.ErrorViewMapper;
import com.m360.android.player.courseelements.ui.linker.question.LinkerAbTestLogger;
import com.m360.android.player.courseplayer.core.interactor.LoadCoursePlayerInteractor;
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor;
import com.m360.android.player.courseplayer.core.interactor.StopCoursePlayerInteractor;
import com.m360.android.player.courseplayer.ui.CoursePlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerPresenter_Factory implements Factory<CoursePlayerPresenter> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get() runs. Each
   * presenter receives whatever every provider returns at that moment.
   */
  private final Provider<CoursePlayerContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<StartCoursePlayerInteractor> startCoursePlayerProvider;

  private final Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider;

  private final Provider<LoadCoursePlayerInteractor> loadCoursePlayerProvider;

  /**
   * The heartbeater provider can be backed by Heartbeater_Factory in this document, which itself
   * needs a scope, a Lifecycle and a HeartbeatInteractor.
   */
  private final Provider<Heartbeater> heartbeaterProvider;

  private final Provider<CoursePlayerUiModelMapper> uiMapperProvider;

  private final Provider<ErrorViewMapper> errorMapperProvider;

  /**
   * These params can come from the provideProgressParams binding in this document, which reads
   * them from the CoursePlayerActivity and rejects null.
   */
  private final Provider<CoursePlayerContract.StartParams> paramsProvider;

  private final Provider<LinkerAbTestLogger> linkerAbTestLoggerProvider;

  public CoursePlayerPresenter_Factory(Provider<CoursePlayerContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<StartCoursePlayerInteractor> startCoursePlayerProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<LoadCoursePlayerInteractor> loadCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<CoursePlayerUiModelMapper> uiMapperProvider,
      Provider<ErrorViewMapper> errorMapperProvider, Provider<CoursePlayerContract.StartParams> paramsProvider,
      Provider<LinkerAbTestLogger> linkerAbTestLoggerProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.startCoursePlayerProvider = startCoursePlayerProvider;
    this.stopCoursePlayerProvider = stopCoursePlayerProvider;
    this.loadCoursePlayerProvider = loadCoursePlayerProvider;
    this.heartbeaterProvider = heartbeaterProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.paramsProvider = paramsProvider;
    this.linkerAbTestLoggerProvider = linkerAbTestLoggerProvider;
  }

  @Override
  public CoursePlayerPresenter get() {
    // Every call builds a new presenter. The ten providers are queried left to right, so if one of
    // them throws, the providers after it are never asked.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), startCoursePlayerProvider.get(), stopCoursePlayerProvider.get(), loadCoursePlayerProvider.get(), heartbeaterProvider.get(), uiMapperProvider.get(), errorMapperProvider.get(), paramsProvider.get(), linkerAbTestLoggerProvider.get());
  }

  public static CoursePlayerPresenter_Factory create(Provider<CoursePlayerContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<StartCoursePlayerInteractor> startCoursePlayerProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<LoadCoursePlayerInteractor> loadCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<CoursePlayerUiModelMapper> uiMapperProvider,
      Provider<ErrorViewMapper> errorMapperProvider, Provider<CoursePlayerContract.StartParams> paramsProvider,
      Provider<LinkerAbTestLogger> linkerAbTestLoggerProvider) {
    return new CoursePlayerPresenter_Factory(viewProvider, uiScopeProvider, startCoursePlayerProvider, stopCoursePlayerProvider, loadCoursePlayerProvider, heartbeaterProvider, uiMapperProvider, errorMapperProvider, paramsProvider, linkerAbTestLoggerProvider);
  }

  public static CoursePlayerPresenter newInstance(CoursePlayerContract.View view,
      CoroutineScope uiScope, StartCoursePlayerInteractor startCoursePlayer,
      StopCoursePlayerInteractor stopCoursePlayer,
      LoadCoursePlayerInteractor loadCoursePlayer, Heartbeater heartbeater,
      CoursePlayerUiModelMapper uiMapper, ErrorViewMapper errorMapper, CoursePlayerContract.StartParams params,
      LinkerAbTestLogger linkerAbTestLogger) {
    // No null check is needed here because a constructor call cannot return null, unlike the
    // module methods wrapped in checkNotNull above.
    return new CoursePlayerPresenter(view, uiScope, startCoursePlayer, stopCoursePlayer, loadCoursePlayer, heartbeater, uiMapper, errorMapper, params, linkerAbTestLogger);
  }
}
