/*
 * Provides a CoroutineScope for Dagger from a TrueFalseCorrectionFragment by calling
 * TrueFalseCorrectionModule.provideCoroutineScope on the module itself, not through its Companion
 * as the factory above does. get() resolves the fragment and delegates to the static method.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.di;

import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TrueFalseCorrectionModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<TrueFalseCorrectionFragment> lifecycleProvider;

  public TrueFalseCorrectionModule_ProvideCoroutineScopeFactory(
      Provider<TrueFalseCorrectionFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static TrueFalseCorrectionModule_ProvideCoroutineScopeFactory create(
      Provider<TrueFalseCorrectionFragment> lifecycleProvider) {
    return new TrueFalseCorrectionModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(TrueFalseCorrectionFragment lifecycle) {
    // A null from the module method makes checkNotNull throw with the given message, so null is
    // never injected.
    return Preconditions.checkNotNull(TrueFalseCorrectionModule.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
