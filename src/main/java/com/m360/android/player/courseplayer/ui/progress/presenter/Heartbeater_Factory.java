/*
 * Builds Heartbeater objects from a UI coroutine scope, an androidx Lifecycle and a heartbeat
 * interactor, each drawn from its provider when get() is called. newInstance passes the three
 * values in that order to the Heartbeater constructor, and create only stores the providers.
 */
package com.m360.android.player.courseplayer.ui.progress.presenter;

import androidx.lifecycle.Lifecycle;

import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class Heartbeater_Factory implements Factory<Heartbeater> {
  private final Provider<CoroutineScope> uiScopeProvider;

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
    // Each call constructs a new Heartbeater. The Lifecycle it receives is whatever
    // lifecycleProvider returns at that moment, so the provider decides which lifecycle a
    // heartbeater is bound to.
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
