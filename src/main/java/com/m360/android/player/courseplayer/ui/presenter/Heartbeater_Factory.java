/*
 * Creates Heartbeater instances from a UI coroutine scope, an androidx Lifecycle and a
 * HeartbeatInteractor. get() resolves these in that order and then calls the constructor through
 * newInstance. A Heartbeater built this way can fill the heartbeater dependency that
 * CoursePlayerPresenter_Factory requests.
 */
package com.m360.android.player.courseplayer.ui.presenter;

import androidx.lifecycle.Lifecycle;

import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class Heartbeater_Factory implements Factory<Heartbeater> {
  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * The Lifecycle is held as a provider, so it is read only when get() runs, not when this factory
   * is created.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<HeartbeatInteractor> heartbeatInteractorProvider;

  public Heartbeater_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<Lifecycle> lifecycleProvider,
      Provider<HeartbeatInteractor> heartbeatInteractorProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.heartbeatInteractorProvider = heartbeatInteractorProvider;
  }

  @Override
  public Heartbeater get() {
    // Each call builds a new Heartbeater. Any sharing of one instance would have to come from the
    // provider that wraps this factory.
    return newInstance(uiScopeProvider.get(), lifecycleProvider.get(), heartbeatInteractorProvider.get());
  }

  public static Heartbeater_Factory create(Provider<CoroutineScope> uiScopeProvider,
      Provider<Lifecycle> lifecycleProvider,
      Provider<HeartbeatInteractor> heartbeatInteractorProvider) {
    return new Heartbeater_Factory(uiScopeProvider, lifecycleProvider, heartbeatInteractorProvider);
  }

  public static Heartbeater newInstance(CoroutineScope uiScope, Lifecycle lifecycle,
      HeartbeatInteractor heartbeatInteractor) {
    return new Heartbeater(uiScope, lifecycle, heartbeatInteractor);
  }
}
