/*
 * Dagger factory that exposes a Lifecycle obtained from the ScormPlayerActivity through
 * ScormPlayerModule.Companion.provideLifecycle. Each get() resolves the activity and returns
 * whatever the module method gives back, after a null check that throws NullPointerException with
 * the shown message.
 */
package com.m360.android.scorm.di;

import androidx.lifecycle.Lifecycle;

import com.m360.android.scorm.ui.player.view.ScormPlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_Companion_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final Provider<ScormPlayerActivity> lifecycleOwnerProvider;

  public ScormPlayerModule_Companion_ProvideLifecycleFactory(
      Provider<ScormPlayerActivity> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(lifecycleOwnerProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideLifecycleFactory create(
      Provider<ScormPlayerActivity> lifecycleOwnerProvider) {
    return new ScormPlayerModule_Companion_ProvideLifecycleFactory(lifecycleOwnerProvider);
  }

  /**
   * Callable without a factory instance, for code that already holds the activity; the null check
   * still applies.
   */
  public static Lifecycle provideLifecycle(ScormPlayerActivity lifecycleOwner) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideLifecycle(lifecycleOwner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
