/*
 * Adapts MainFeedModule's own provideCoroutineScope method to Dagger's Factory interface, calling
 * it statically rather than through the companion object. Each get() resolves the MainFeedFragment
 * and asks the module for a scope built from it.
 */
package com.m360.android.navigation.feed.main.di;

import com.m360.android.navigation.feed.main.view.MainFeedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MainFeedModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<MainFeedFragment> fragmentProvider;

  public MainFeedModule_ProvideCoroutineScopeFactory(Provider<MainFeedFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(fragmentProvider.get());
  }

  public static MainFeedModule_ProvideCoroutineScopeFactory create(
      Provider<MainFeedFragment> fragmentProvider) {
    return new MainFeedModule_ProvideCoroutineScopeFactory(fragmentProvider);
  }

  public static CoroutineScope provideCoroutineScope(MainFeedFragment fragment) {
    // A null result fails at once with a NullPointerException carrying this message, instead of
    // reaching code that expects a non-null CoroutineScope.
    return Preconditions.checkNotNull(MainFeedModule.provideCoroutineScope(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
