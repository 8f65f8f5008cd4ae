/*
 * Supplies a CoroutineScope for a CatalogSectionActivity by calling the static
 * CatalogSectionModule.provideCoroutineScope directly rather than through its Companion object;
 * get resolves the activity provider each time, and create wires it once.
 */
package com.m360.android.catalog.ui.section.di;

import com.m360.android.catalog.ui.section.view.CatalogSectionActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogSectionModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogSectionActivity> lifecycleProvider;

  public CatalogSectionModule_ProvideCoroutineScopeFactory(
      Provider<CatalogSectionActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CatalogSectionModule_ProvideCoroutineScopeFactory create(
      Provider<CatalogSectionActivity> lifecycleProvider) {
    return new CatalogSectionModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogSectionActivity lifecycle) {
    // checkNotNull turns a null scope into a NullPointerException carrying this message, so get
    // never returns null.
    return Preconditions.checkNotNull(CatalogSectionModule.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
