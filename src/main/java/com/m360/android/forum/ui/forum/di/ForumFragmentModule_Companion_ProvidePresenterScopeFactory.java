/*
 * Supplies the CoroutineScope that the forum presenter uses. It feeds the ForumFragment from
 * lifecycleProvider into the module companion's providePresenterScope and rejects a null result.
 */
package com.m360.android.forum.ui.forum.di;

import com.m360.android.forum.ui.forum.view.ForumFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ForumFragmentModule_Companion_ProvidePresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<ForumFragment> lifecycleProvider;

  public ForumFragmentModule_Companion_ProvidePresenterScopeFactory(
      Provider<ForumFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    // The fragment is fetched from the provider on every get(), so the scope is built from
    // whatever instance that provider returns at that moment.
    return providePresenterScope(lifecycleProvider.get());
  }

  public static ForumFragmentModule_Companion_ProvidePresenterScopeFactory create(
      Provider<ForumFragment> lifecycleProvider) {
    return new ForumFragmentModule_Companion_ProvidePresenterScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope providePresenterScope(ForumFragment lifecycle) {
    // A null scope from the module raises NullPointerException carrying the message below.
    return Preconditions.checkNotNull(ForumFragmentModule.Companion.providePresenterScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
