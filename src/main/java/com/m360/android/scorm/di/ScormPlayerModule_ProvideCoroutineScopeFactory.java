/*
 * Dagger factory that supplies a CoroutineScope from the ScormPlayerActivity through the static
 * ScormPlayerModule.provideCoroutineScope, rather than through the Companion object. get()
 * resolves the activity each time. A null scope from the module method is rejected with a
 * NullPointerException carrying the shown message.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.ui.player.view.ScormPlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ScormPlayerModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  /**
   * Yields the activity itself, which is passed on as the lifecycle owner.
   */
  private final Provider<ScormPlayerActivity> lifecycleProvider;

  public ScormPlayerModule_ProvideCoroutineScopeFactory(
      Provider<ScormPlayerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static ScormPlayerModule_ProvideCoroutineScopeFactory create(
      Provider<ScormPlayerActivity> lifecycleProvider) {
    return new ScormPlayerModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(ScormPlayerActivity lifecycleOwner) {
    return Preconditions.checkNotNull(ScormPlayerModule.provideCoroutineScope(lifecycleOwner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
