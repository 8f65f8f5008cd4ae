/*
 * Dagger factory that supplies a Lifecycle derived by the static
 * ScormPlayerModule.provideLifecycle from the ScormPlayerActivity, which is resolved on each
 * get(). A null Lifecycle from that method is turned into a NullPointerException with the shown
 * message instead of being handed out.
 */
package com.m360.android.scorm.di;

import androidx.lifecycle.Lifecycle;

import com.m360.android.scorm.ui.player.view.ScormPlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  /**
   * Provides the activity itself, which the module method receives as its lifecycle owner.
   */
  private final Provider<ScormPlayerActivity> lifecycleOwnerProvider;

  public ScormPlayerModule_ProvideLifecycleFactory(
      Provider<ScormPlayerActivity> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(lifecycleOwnerProvider.get());
  }

  public static ScormPlayerModule_ProvideLifecycleFactory create(
      Provider<ScormPlayerActivity> lifecycleOwnerProvider) {
    return new ScormPlayerModule_ProvideLifecycleFactory(lifecycleOwnerProvider);
  }

  public static Lifecycle provideLifecycle(ScormPlayerActivity lifecycleOwner) {
    return Preconditions.checkNotNull(ScormPlayerModule.provideLifecycle(lifecycleOwner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
