/*
 * Supplies a LifecycleObserver from ScormAppModule.Companion. It takes no dependencies, so one
 * shared factory instance serves every create call.
 */
package com.m360.android.di;

import androidx.lifecycle.LifecycleObserver;

import dagger.internal.Factory;

public final class ScormAppModule_Companion_ProvideScormLifecycleObserverFactory implements Factory<LifecycleObserver> {
  @Override
  public LifecycleObserver get() {
    return provideScormLifecycleObserver();
  }

  public static ScormAppModule_Companion_ProvideScormLifecycleObserverFactory create() {
    // Returns the same holder instance each time instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleObserver provideScormLifecycleObserver() {
    return ScormAppModule.Companion.provideScormLifecycleObserver();
  }

  /**
   * The holder class is loaded, and INSTANCE built, only when create is first used.
   */
  private static final class InstanceHolder {
    private static final ScormAppModule_Companion_ProvideScormLifecycleObserverFactory INSTANCE = new ScormAppModule_Companion_ProvideScormLifecycleObserverFactory();
  }
}
