/*
 * Supplies a CoroutineScope derived from a SearchFragment for Dagger injection. get() pulls a
 * fragment from the injected provider on every call and passes it to the static
 * providesCoroutineScope. That method delegates to SearchMainModule.Companion and rejects a null
 * result. No scope is cached here, so every get() asks the companion again.
 */
package com.m360.android.search.ui.main.di;

import com.m360.android.search.ui.main.view.SearchFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SearchMainModule_Companion_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<SearchFragment> searchFragmentProvider;

  public SearchMainModule_Companion_ProvidesCoroutineScopeFactory(
      Provider<SearchFragment> searchFragmentProvider) {
    this.searchFragmentProvider = searchFragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    // The fragment is requested at call time, so the scope is bound to whatever fragment the
    // provider returns at that moment.
    return providesCoroutineScope(searchFragmentProvider.get());
  }

  public static SearchMainModule_Companion_ProvidesCoroutineScopeFactory create(
      Provider<SearchFragment> searchFragmentProvider) {
    return new SearchMainModule_Companion_ProvidesCoroutineScopeFactory(searchFragmentProvider);
  }

  public static CoroutineScope providesCoroutineScope(SearchFragment searchFragment) {
    // checkNotNull throws a NullPointerException with this message if the companion returns null,
    // so a missing scope fails at injection.
    return Preconditions.checkNotNull(SearchMainModule.Companion.providesCoroutineScope(searchFragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
