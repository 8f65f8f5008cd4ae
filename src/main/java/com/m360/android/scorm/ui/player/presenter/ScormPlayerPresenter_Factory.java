package com.m360.android.scorm.ui.player.presenter;

import com.m360.android.player.courseplayer.core.interactor.StopCoursePlayerInteractor;
import com.m360.android.player.courseplayer.ui.presenter.Heartbeater;
import com.m360.android.scorm.core.boundary.ScormServer;
import com.m360.android.scorm.core.interactor.launch.LaunchScormInteractor;
import com.m360.android.scorm.core.interactor.resource.GetScormResourceInteractor;
import com.m360.android.scorm.core.interactor.update.UpdateScormDataInteractor;
import com.m360.android.scorm.core.interactor.update.UpdateScormLastActivityInteractor;
import com.m360.android.scorm.ui.player.ScormPlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Factory for the presenter; it holds only providers, so each get asks all nine bindings again and
 * makes a new presenter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerPresenter_Factory implements Factory<ScormPlayerPresenter> {
  private final Provider<ScormPlayerContract.View> viewProvider;

  private final Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider;

  private final Provider<Heartbeater> heartbeaterProvider;

  private final Provider<LaunchScormInteractor> launchScormInteractorProvider;

  private final Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider;

  private final Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider;

  private final Provider<GetScormResourceInteractor> getScormResourceInteractorProvider;

  private final Provider<ScormServer> scormServerProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public ScormPlayerPresenter_Factory(Provider<ScormPlayerContract.View> viewProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<LaunchScormInteractor> launchScormInteractorProvider,
      Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider,
      Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider,
      Provider<GetScormResourceInteractor> getScormResourceInteractorProvider,
      Provider<ScormServer> scormServerProvider, Provider<CoroutineScope> uiScopeProvider) {
    this.viewProvider = viewProvider;
    this.stopCoursePlayerProvider = stopCoursePlayerProvider;
    this.heartbeaterProvider = heartbeaterProvider;
    this.launchScormInteractorProvider = launchScormInteractorProvider;
    this.updateScormDataInteractorProvider = updateScormDataInteractorProvider;
    this.updateScormLastActivityInteractorProvider = updateScormLastActivityInteractorProvider;
    this.getScormResourceInteractorProvider = getScormResourceInteractorProvider;
    this.scormServerProvider = scormServerProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public ScormPlayerPresenter get() {
    // Providers are resolved in constructor order, view first and UI scope last; any provider that
    // fails stops construction before the presenter exists.
    return newInstance(viewProvider.get(), stopCoursePlayerProvider.get(), heartbeaterProvider.get(), launchScormInteractorProvider.get(), updateScormDataInteractorProvider.get(), updateScormLastActivityInteractorProvider.get(), getScormResourceInteractorProvider.get(), scormServerProvider.get(), uiScopeProvider.get());
  }

  // Static entry point used by generated components; the argument order must match the constructor
  // exactly, since several parameters share no type that would catch a swap at compile time only
  // by position.
  public static ScormPlayerPresenter_Factory create(
      Provider<ScormPlayerContract.View> viewProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<Heartbeater> heartbeaterProvider,
      Provider<LaunchScormInteractor> launchScormInteractorProvider,
      Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider,
      Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider,
      Provider<GetScormResourceInteractor> getScormResourceInteractorProvider,
      Provider<ScormServer> scormServerProvider, Provider<CoroutineScope> uiScopeProvider) {
    return new ScormPlayerPresenter_Factory(viewProvider, stopCoursePlayerProvider, heartbeaterProvider, launchScormInteractorProvider, updateScormDataInteractorProvider, updateScormLastActivityInteractorProvider, getScormResourceInteractorProvider, scormServerProvider, uiScopeProvider);
  }

  // Builds a presenter from already resolved dependencies without going through providers, which
  // suits callers that hold instances directly; no null checks are made on the arguments here.
  public static ScormPlayerPresenter newInstance(ScormPlayerContract.View view,
      StopCoursePlayerInteractor stopCoursePlayer, Heartbeater heartbeater,
      LaunchScormInteractor launchScormInteractor,
      UpdateScormDataInteractor updateScormDataInteractor,
      UpdateScormLastActivityInteractor updateScormLastActivityInteractor,
      GetScormResourceInteractor getScormResourceInteractor, ScormServer scormServer,
      CoroutineScope uiScope) {
    return new ScormPlayerPresenter(view, stopCoursePlayer, heartbeater, launchScormInteractor, updateScormDataInteractor, updateScormLastActivityInteractor, getScormResourceInteractor, scormServer, uiScope);
  }
}
