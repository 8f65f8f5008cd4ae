/*
 * Supplies a CoroutineScope by resolving a CatalogFragment and passing it to the static
 * CatalogMainModule.provideCoroutineScope. get resolves the fragment again on each call, while
 * create only wraps the provider.
 */
package com.m360.android.catalog.ui.main.di;

import com.m360.android.catalog.ui.main.view.CatalogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CatalogMainModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CatalogFragment> fragmentProvider;

  public CatalogMainModule_ProvideCoroutineScopeFactory(
      Provider<CatalogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(fragmentProvider.get());
  }

  public static CatalogMainModule_ProvideCoroutineScopeFactory create(
      Provider<CatalogFragment> fragmentProvider) {
    return new CatalogMainModule_ProvideCoroutineScopeFactory(fragmentProvider);
  }

  public static CoroutineScope provideCoroutineScope(CatalogFragment fragment) {
    // Differs from the companion-based factory only in the method it calls. A null scope fails
    // here with the message instead of reaching the injection site.
    return Preconditions.checkNotNull(CatalogMainModule.provideCoroutineScope(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
