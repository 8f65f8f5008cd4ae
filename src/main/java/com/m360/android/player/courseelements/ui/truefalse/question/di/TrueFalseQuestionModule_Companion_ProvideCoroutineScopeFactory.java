/*
 * Supplies a CoroutineScope for injection by taking a TrueFalseQuestionFragment from a provider
 * and passing it to provideCoroutineScope on the companion object of TrueFalseQuestionModule. Each
 * get() fetches the fragment again and calls that method anew, rejecting a null result before it
 * reaches the caller.
 */
package com.m360.android.player.courseelements.ui.truefalse.question.di;

import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TrueFalseQuestionModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<TrueFalseQuestionFragment> lifecycleProvider;

  public TrueFalseQuestionModule_Companion_ProvideCoroutineScopeFactory(
      Provider<TrueFalseQuestionFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static TrueFalseQuestionModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<TrueFalseQuestionFragment> lifecycleProvider) {
    return new TrueFalseQuestionModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  /**
   * Usable without a factory instance; a null from the companion method raises a
   * NullPointerException carrying the given message instead of being returned.
   */
  public static CoroutineScope provideCoroutineScope(TrueFalseQuestionFragment lifecycle) {
    return Preconditions.checkNotNull(TrueFalseQuestionModule.Companion.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
