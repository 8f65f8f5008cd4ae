/*
 * Supplies the presenter's CoroutineScope. On every get call it passes the SearchFiltersActivity
 * from its provider to SearchFiltersModule's static providesPresenterScope.
 */
package com.m360.android.search.ui.filter.di;

import com.m360.android.search.ui.filter.view.SearchFiltersActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SearchFiltersModule_ProvidesPresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<SearchFiltersActivity> activityProvider;

  public SearchFiltersModule_ProvidesPresenterScopeFactory(
      Provider<SearchFiltersActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CoroutineScope get() {
    return providesPresenterScope(activityProvider.get());
  }

  public static SearchFiltersModule_ProvidesPresenterScopeFactory create(
      Provider<SearchFiltersActivity> activityProvider) {
    return new SearchFiltersModule_ProvidesPresenterScopeFactory(activityProvider);
  }

  public static CoroutineScope providesPresenterScope(SearchFiltersActivity activity) {
    // A null from the module method becomes a NullPointerException with this message, so callers
    // can rely on a non-null scope.
    return Preconditions.checkNotNull(SearchFiltersModule.providesPresenterScope(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
