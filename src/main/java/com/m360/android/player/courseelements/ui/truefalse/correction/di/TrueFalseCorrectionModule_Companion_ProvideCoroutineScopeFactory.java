/*
 * Provides a CoroutineScope for Dagger by passing a TrueFalseCorrectionFragment to the
 * provideCoroutineScope function on TrueFalseCorrectionModule's Companion object. get() resolves
 * the fragment and delegates to the static provideCoroutineScope, which rejects a null result.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.di;

import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TrueFalseCorrectionModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<TrueFalseCorrectionFragment> lifecycleProvider;

  public TrueFalseCorrectionModule_Companion_ProvideCoroutineScopeFactory(
      Provider<TrueFalseCorrectionFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static TrueFalseCorrectionModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<TrueFalseCorrectionFragment> lifecycleProvider) {
    return new TrueFalseCorrectionModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(TrueFalseCorrectionFragment lifecycle) {
    // If the Companion's function returns null, Preconditions.checkNotNull throws a
    // NullPointerException with this message, so the returned scope is never null.
    return Preconditions.checkNotNull(TrueFalseCorrectionModule.Companion.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
