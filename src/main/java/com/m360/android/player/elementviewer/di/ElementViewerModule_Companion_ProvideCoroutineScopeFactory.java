/*
 * Supplies a CoroutineScope tied to an ElementViewerActivity. get pulls the activity from its
 * Provider, passes it to ElementViewerModule.Companion.provideCoroutineScope and rejects a null
 * result. Each call to create builds a new factory.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.player.elementviewer.view.ElementViewerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ElementViewerModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  /**
   * Yields the activity itself and is resolved again on each get, never at construction.
   */
  private final Provider<ElementViewerActivity> lifecycleProvider;

  public ElementViewerModule_Companion_ProvideCoroutineScopeFactory(
      Provider<ElementViewerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static ElementViewerModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<ElementViewerActivity> lifecycleProvider) {
    return new ElementViewerModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(ElementViewerActivity lifecycle) {
    // A null from the module throws a NullPointerException with the message below instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(ElementViewerModule.Companion.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
