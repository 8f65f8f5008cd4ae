/*
 * Supplies a CoroutineScope built from a SearchFragment for Dagger. get() reads the fragment
 * provider on every call and routes it through the static providesCoroutineScope. That method
 * calls SearchMainModule.providesCoroutineScope directly rather than through its Companion, and
 * refuses a null result. No instance is kept between calls.
 */
package com.m360.android.search.ui.main.di;

import com.m360.android.search.ui.main.view.SearchFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SearchMainModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<SearchFragment> searchFragmentProvider;

  public SearchMainModule_ProvidesCoroutineScopeFactory(
      Provider<SearchFragment> searchFragmentProvider) {
    this.searchFragmentProvider = searchFragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    // A new fragment lookup happens on every get(), so nothing from an earlier call is reused.
    return providesCoroutineScope(searchFragmentProvider.get());
  }

  public static SearchMainModule_ProvidesCoroutineScopeFactory create(
      Provider<SearchFragment> searchFragmentProvider) {
    return new SearchMainModule_ProvidesCoroutineScopeFactory(searchFragmentProvider);
  }

  public static CoroutineScope providesCoroutineScope(SearchFragment searchFragment) {
    // A null from the module becomes a NullPointerException carrying this message, instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(SearchMainModule.providesCoroutineScope(searchFragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
