/*
 * Dagger factory that supplies a CoroutineScope by passing the ScormPlayerActivity to
 * ScormPlayerModule.Companion.provideCoroutineScope. get() resolves the activity on each call.
 * provideCoroutineScope turns a null result from the module method into a NullPointerException
 * carrying the message shown, so a scope handed out here is never null.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.ui.player.view.ScormPlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ScormPlayerModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  /**
   * Despite its name, this provider yields the activity itself, which is passed on as the
   * lifecycle owner.
   */
  private final Provider<ScormPlayerActivity> lifecycleProvider;

  public ScormPlayerModule_Companion_ProvideCoroutineScopeFactory(
      Provider<ScormPlayerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<ScormPlayerActivity> lifecycleProvider) {
    return new ScormPlayerModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(ScormPlayerActivity lifecycleOwner) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideCoroutineScope(lifecycleOwner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
