/*
 * Supplies a CoroutineScope for the catalog screen. It takes a CatalogFragment from its provider
 * and hands it to the provideCoroutineScope method on the companion object of CatalogMainModule.
 */
package com.m360.android.catalog.ui.main.di;

import com.m360.android.catalog.ui.main.view.CatalogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogMainModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogFragment> fragmentProvider;

  public CatalogMainModule_Companion_ProvideCoroutineScopeFactory(
      Provider<CatalogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(fragmentProvider.get());
  }

  public static CatalogMainModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<CatalogFragment> fragmentProvider) {
    return new CatalogMainModule_Companion_ProvideCoroutineScopeFactory(fragmentProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogFragment fragment) {
    // Calls the companion method rather than the module method that
    // CatalogMainModule_ProvideCoroutineScopeFactory calls. A null scope throws with the given
    // message.
    return Preconditions.checkNotNull(CatalogMainModule.Companion.provideCoroutineScope(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
