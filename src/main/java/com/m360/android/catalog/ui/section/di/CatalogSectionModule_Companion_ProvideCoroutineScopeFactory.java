/*
 * Supplies a CoroutineScope tied to a CatalogSectionActivity: get fetches the activity from its
 * provider and passes it to CatalogSectionModule.Companion.provideCoroutineScope, and create wires
 * that provider once.
 */
package com.m360.android.catalog.ui.section.di;

import com.m360.android.catalog.ui.section.view.CatalogSectionActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogSectionModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogSectionActivity> lifecycleProvider;

  public CatalogSectionModule_Companion_ProvideCoroutineScopeFactory(
      Provider<CatalogSectionActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    // The activity is looked up anew on every call, so each scope is built from whatever instance
    // the provider returns at that time.
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CatalogSectionModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<CatalogSectionActivity> lifecycleProvider) {
    return new CatalogSectionModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogSectionActivity lifecycle) {
    // A null scope from the companion method raises a NullPointerException with this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(CatalogSectionModule.Companion.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
