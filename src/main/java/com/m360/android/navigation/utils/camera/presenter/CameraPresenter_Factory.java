/*
 * Builds CameraPresenter objects for Dagger. Each get() call takes a camera view and a
 * CoroutineScope from their providers and passes them to the presenter's constructor. create wraps
 * providers in a factory, and newInstance builds a presenter from values that are already
 * resolved.
 */
package com.m360.android.navigation.utils.camera.presenter;

import com.m360.android.navigation.utils.camera.CameraContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
  private final Provider<CameraContract.View> viewProvider;

  /**
   * The presenter's coroutine work runs in whatever scope this provider supplies, so its lifetime
   * is set by that binding.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  public CameraPresenter_Factory(Provider<CameraContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public CameraPresenter get() {
    // Both providers are read on every call, so each presenter gets whatever scope instance the
    // provider returns at that moment.
    return newInstance(viewProvider.get(), uiScopeProvider.get());
  }

  public static CameraPresenter_Factory create(Provider<CameraContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new CameraPresenter_Factory(viewProvider, uiScopeProvider);
  }

  public static CameraPresenter newInstance(CameraContract.View view, CoroutineScope uiScope) {
    return new CameraPresenter(view, uiScope);
  }
}
