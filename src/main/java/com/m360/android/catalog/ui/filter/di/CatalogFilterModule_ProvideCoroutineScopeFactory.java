/*
 * Supplies a CoroutineScope for a CatalogFilterActivity through the static
 * CatalogFilterModule.provideCoroutineScope rather than through its Companion object; get looks up
 * the activity from its provider on every call and passes it on, and create wires that provider
 * once.
 */
package com.m360.android.catalog.ui.filter.di;

import com.m360.android.catalog.ui.filter.view.CatalogFilterActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogFilterModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogFilterActivity> lifecycleProvider;

  public CatalogFilterModule_ProvideCoroutineScopeFactory(
      Provider<CatalogFilterActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CatalogFilterModule_ProvideCoroutineScopeFactory create(
      Provider<CatalogFilterActivity> lifecycleProvider) {
    return new CatalogFilterModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogFilterActivity lifecycle) {
    // A null scope from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(CatalogFilterModule.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
