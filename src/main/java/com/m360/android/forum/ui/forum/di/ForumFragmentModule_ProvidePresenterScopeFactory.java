/*
 * Provides the presenter's CoroutineScope by passing the ForumFragment from lifecycleProvider to
 * the static ForumFragmentModule.providePresenterScope, not the Companion's version. The result is
 * null-checked before it is returned.
 */
package com.m360.android.forum.ui.forum.di;

import com.m360.android.forum.ui.forum.view.ForumFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ForumFragmentModule_ProvidePresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<ForumFragment> lifecycleProvider;

  public ForumFragmentModule_ProvidePresenterScopeFactory(
      Provider<ForumFragment> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    // The provider is resolved anew on each call, and no scope is cached in this factory.
    return providePresenterScope(lifecycleProvider.get());
  }

  public static ForumFragmentModule_ProvidePresenterScopeFactory create(
      Provider<ForumFragment> lifecycleProvider) {
    return new ForumFragmentModule_ProvidePresenterScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope providePresenterScope(ForumFragment lifecycle) {
    // Throws NullPointerException with the message below when the module returns null.
    return Preconditions.checkNotNull(ForumFragmentModule.providePresenterScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
