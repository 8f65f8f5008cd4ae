/*
 * Supplies a LifecycleObserver by taking one from the inner provider and passing it through
 * ScormPlayerModule.Companion.scormLifecycleObserver. The companion method, not this factory,
 * decides which observer is finally returned.
 */
package com.m360.android.scorm.di;

import androidx.lifecycle.LifecycleObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScormPlayerModule_Companion_ScormLifecycleObserverFactory implements Factory<LifecycleObserver> {
  private final Provider<LifecycleObserver> lifecycleObserverProvider;

  public ScormPlayerModule_Companion_ScormLifecycleObserverFactory(
      Provider<LifecycleObserver> lifecycleObserverProvider) {
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  @Override
  public LifecycleObserver get() {
    return scormLifecycleObserver(lifecycleObserverProvider.get());
  }

  public static ScormPlayerModule_Companion_ScormLifecycleObserverFactory create(
      Provider<LifecycleObserver> lifecycleObserverProvider) {
    return new ScormPlayerModule_Companion_ScormLifecycleObserverFactory(lifecycleObserverProvider);
  }

  public static LifecycleObserver scormLifecycleObserver(LifecycleObserver lifecycleObserver) {
    // Calls through the Kotlin companion object rather than a static method on ScormPlayerModule
    // itself. Each get() repeats this call with a freshly resolved observer.
    return ScormPlayerModule.Companion.scormLifecycleObserver(lifecycleObserver);
  }
}
