/*
 * Supplies a CoroutineScope built from a TrueFalseQuestionFragment, like the companion variant but
 * calling the static provideCoroutineScope on TrueFalseQuestionModule itself. The fragment
 * provider is queried on every get(), so each scope is built from whatever fragment the provider
 * yields at that moment.
 */
package com.m360.android.player.courseelements.ui.truefalse.question.di;

import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TrueFalseQuestionModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<TrueFalseQuestionFragment> lifecycleProvider;

  public TrueFalseQuestionModule_ProvideCoroutineScopeFactory(
      Provider<TrueFalseQuestionFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static TrueFalseQuestionModule_ProvideCoroutineScopeFactory create(
      Provider<TrueFalseQuestionFragment> lifecycleProvider) {
    return new TrueFalseQuestionModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  /**
   * A null result from the module throws a NullPointerException with this message, so callers
   * never receive a null scope.
   */
  public static CoroutineScope provideCoroutineScope(TrueFalseQuestionFragment lifecycle) {
    return Preconditions.checkNotNull(TrueFalseQuestionModule.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
