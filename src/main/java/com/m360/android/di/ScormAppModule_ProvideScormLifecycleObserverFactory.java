/*
 * Supplies a LifecycleObserver by calling ScormAppModule.provideScormLifecycleObserver directly.
 * It takes no dependencies and does no null check on the result.
 */
package com.m360.android.di;

import androidx.lifecycle.LifecycleObserver;

import dagger.internal.Factory;

public final class ScormAppModule_ProvideScormLifecycleObserverFactory implements Factory<LifecycleObserver> {
  @Override
  public LifecycleObserver get() {
    return provideScormLifecycleObserver();
  }

  public static ScormAppModule_ProvideScormLifecycleObserverFactory create() {
    // Every create call shares the one factory kept in InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleObserver provideScormLifecycleObserver() {
    return ScormAppModule.provideScormLifecycleObserver();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, which the JVM does once and thread-safely.
     */
    private static final ScormAppModule_ProvideScormLifecycleObserverFactory INSTANCE = new ScormAppModule_ProvideScormLifecycleObserverFactory();
  }
}
