/*
 * Supplies a LifecycleObserver by resolving the wrapped provider and handing the result to
 * ScormPlayerModule.scormLifecycleObserver. That method's return value becomes the observer that
 * get() yields.
 */
package com.m360.android.scorm.di;

import androidx.lifecycle.LifecycleObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScormPlayerModule_ScormLifecycleObserverFactory implements Factory<LifecycleObserver> {
  private final Provider<LifecycleObserver> lifecycleObserverProvider;

  public ScormPlayerModule_ScormLifecycleObserverFactory(
      Provider<LifecycleObserver> lifecycleObserverProvider) {
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  @Override
  public LifecycleObserver get() {
    return scormLifecycleObserver(lifecycleObserverProvider.get());
  }

  public static ScormPlayerModule_ScormLifecycleObserverFactory create(
      Provider<LifecycleObserver> lifecycleObserverProvider) {
    return new ScormPlayerModule_ScormLifecycleObserverFactory(lifecycleObserverProvider);
  }

  public static LifecycleObserver scormLifecycleObserver(LifecycleObserver lifecycleObserver) {
    // Unlike the Companion variant in this package, this calls ScormPlayerModule directly, so from
    // Java's view that method must be static.
    return ScormPlayerModule.scormLifecycleObserver(lifecycleObserver);
  }
}
