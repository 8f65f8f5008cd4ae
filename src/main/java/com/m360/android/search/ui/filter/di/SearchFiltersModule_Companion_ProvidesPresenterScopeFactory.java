/*
 * Produces the CoroutineScope for the filter screen's presenter. It takes the
 * SearchFiltersActivity from its provider and passes it to the module companion's
 * providesPresenterScope. Every get call fetches the activity again and asks the module for a new
 * scope result.
 */
package com.m360.android.search.ui.filter.di;

import com.m360.android.search.ui.filter.view.SearchFiltersActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SearchFiltersModule_Companion_ProvidesPresenterScopeFactory implements Factory<CoroutineScope> {
  private final Provider<SearchFiltersActivity> activityProvider;

  public SearchFiltersModule_Companion_ProvidesPresenterScopeFactory(
      Provider<SearchFiltersActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CoroutineScope get() {
    return providesPresenterScope(activityProvider.get());
  }

  public static SearchFiltersModule_Companion_ProvidesPresenterScopeFactory create(
      Provider<SearchFiltersActivity> activityProvider) {
    return new SearchFiltersModule_Companion_ProvidesPresenterScopeFactory(activityProvider);
  }

  public static CoroutineScope providesPresenterScope(SearchFiltersActivity activity) {
    // A null scope from the module fails fast here with a NullPointerException and never reaches
    // the presenter.
    return Preconditions.checkNotNull(SearchFiltersModule.Companion.providesPresenterScope(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
