/*
 * Supplies a CoroutineScope tied to a CatalogFilterActivity by fetching the activity from its
 * provider and passing it to CatalogFilterModule.Companion.provideCoroutineScope; create wires the
 * provider once, and get repeats the lookup on each call.
 */
package com.m360.android.catalog.ui.filter.di;

import com.m360.android.catalog.ui.filter.view.CatalogFilterActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogFilterModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogFilterActivity> lifecycleProvider;

  public CatalogFilterModule_Companion_ProvideCoroutineScopeFactory(
      Provider<CatalogFilterActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CatalogFilterModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<CatalogFilterActivity> lifecycleProvider) {
    return new CatalogFilterModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogFilterActivity lifecycle) {
    // checkNotNull throws a NullPointerException with this message if the companion method returns
    // null, so callers of get never receive a null scope.
    return Preconditions.checkNotNull(CatalogFilterModule.Companion.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
