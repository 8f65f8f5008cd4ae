/*
 * Creates ScormPlayerPresenter instances for injection from nine providers: a coroutine scope, the
 * view, a course-player stop interactor, a heartbeat timer, four SCORM interactors and a
 * ScormServer. get pulls one value from each provider and forwards them to newInstance, which
 * calls the presenter's constructor. create is a static route to this factory's constructor.
 * Unlike the module factories, this one puts no null check on the result, since a constructor call
 * cannot yield null.
 */
package com.m360.android.scorm.ui.player.presenter;

import com.m360.android.scorm.core.boundary.ScormServer;
import com.m360.android.scorm.core.interactor.launch.LaunchScormInteractor;
import com.m360.android.scorm.core.interactor.resource.GetScormResourceInteractor;
import com.m360.android.scorm.core.interactor.update.UpdateScormDataInteractor;
import com.m360.android.scorm.core.interactor.update.UpdateScormLastActivityInteractor;
import com.m360.android.scorm.ui.player.ScormPlayerContract;
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor;
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatTimer;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds a ScormPlayerPresenter from the providers of its constructor's
 * arguments, in order.
 */
public final class ScormPlayerPresenter_Factory implements Factory<ScormPlayerPresenter> {
  /**
   * The scope goes to the presenter as its first argument; the factory only passes it on and never
   * launches work in it.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * The view is resolved on each get, so each presenter is bound to whatever view the binding
   * yields at that moment.
   */
  private final Provider<ScormPlayerContract.View> viewProvider;

  private final Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider;

  private final Provider<HeartbeatTimer> heartbeatTimerProvider;

  private final Provider<LaunchScormInteractor> launchScormInteractorProvider;

  private final Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider;

  private final Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider;

  private final Provider<GetScormResourceInteractor> getScormResourceInteractorProvider;

  private final Provider<ScormServer> scormServerProvider;

  /**
   * Each parameter has a distinct type, so a call site that passes providers in the wrong order
   * fails to compile rather than wiring the wrong dependency.
   */
  public ScormPlayerPresenter_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<ScormPlayerContract.View> viewProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<HeartbeatTimer> heartbeatTimerProvider,
      Provider<LaunchScormInteractor> launchScormInteractorProvider,
      Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider,
      Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider,
      Provider<GetScormResourceInteractor> getScormResourceInteractorProvider,
      Provider<ScormServer> scormServerProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.viewProvider = viewProvider;
    this.stopCoursePlayerProvider = stopCoursePlayerProvider;
    this.heartbeatTimerProvider = heartbeatTimerProvider;
    this.launchScormInteractorProvider = launchScormInteractorProvider;
    this.updateScormDataInteractorProvider = updateScormDataInteractorProvider;
    this.updateScormLastActivityInteractorProvider = updateScormLastActivityInteractorProvider;
    this.getScormResourceInteractorProvider = getScormResourceInteractorProvider;
    this.scormServerProvider = scormServerProvider;
  }

  @Override
  public ScormPlayerPresenter get() {
    // Each call runs all nine providers, left to right, and builds a new presenter; nothing is
    // cached here, so any reuse across calls comes only from scoping in the providers themselves.
    return newInstance(uiScopeProvider.get(), viewProvider.get(), stopCoursePlayerProvider.get(), heartbeatTimerProvider.get(), launchScormInteractorProvider.get(), updateScormDataInteractorProvider.get(), updateScormLastActivityInteractorProvider.get(), getScormResourceInteractorProvider.get(), scormServerProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory holding the same nine
   * providers.
   */
  public static ScormPlayerPresenter_Factory create(Provider<CoroutineScope> uiScopeProvider,
      Provider<ScormPlayerContract.View> viewProvider,
      Provider<StopCoursePlayerInteractor> stopCoursePlayerProvider,
      Provider<HeartbeatTimer> heartbeatTimerProvider,
      Provider<LaunchScormInteractor> launchScormInteractorProvider,
      Provider<UpdateScormDataInteractor> updateScormDataInteractorProvider,
      Provider<UpdateScormLastActivityInteractor> updateScormLastActivityInteractorProvider,
      Provider<GetScormResourceInteractor> getScormResourceInteractorProvider,
      Provider<ScormServer> scormServerProvider) {
    return new ScormPlayerPresenter_Factory(uiScopeProvider, viewProvider, stopCoursePlayerProvider, heartbeatTimerProvider, launchScormInteractorProvider, updateScormDataInteractorProvider, updateScormLastActivityInteractorProvider, getScormResourceInteractorProvider, scormServerProvider);
  }

  /**
   * Takes values that are already resolved, so callers holding instances rather than providers can
   * build a presenter without wrapping them.
   */
  public static ScormPlayerPresenter newInstance(CoroutineScope uiScope,
      ScormPlayerContract.View view,
      StopCoursePlayerInteractor stopCoursePlayer,
      HeartbeatTimer heartbeatTimer,
      LaunchScormInteractor launchScormInteractor,
      UpdateScormDataInteractor updateScormDataInteractor,
      UpdateScormLastActivityInteractor updateScormLastActivityInteractor,
      GetScormResourceInteractor getScormResourceInteractor,
      ScormServer scormServer) {
    // Forwards the arguments in exactly the order received, with no checks before the constructor
    // runs.
    return new ScormPlayerPresenter(uiScope, view, stopCoursePlayer, heartbeatTimer, launchScormInteractor, updateScormDataInteractor, updateScormLastActivityInteractor, getScormResourceInteractor, scormServer);
  }
}
