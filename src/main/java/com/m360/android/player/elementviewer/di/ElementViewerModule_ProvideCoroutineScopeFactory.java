/*
 * Supplies a CoroutineScope by resolving an ElementViewerActivity from its Provider and calling
 * the static ElementViewerModule.provideCoroutineScope rather than the Companion method. A null
 * result is refused. Each create call returns a new factory, and each get calls the module again.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.player.elementviewer.view.ElementViewerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ElementViewerModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  /**
   * Holds the activity Provider, which is resolved on each get and never at construction.
   */
  private final Provider<ElementViewerActivity> lifecycleProvider;

  public ElementViewerModule_ProvideCoroutineScopeFactory(
      Provider<ElementViewerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static ElementViewerModule_ProvideCoroutineScopeFactory create(
      Provider<ElementViewerActivity> lifecycleProvider) {
    return new ElementViewerModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(ElementViewerActivity lifecycle) {
    // A null scope from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(ElementViewerModule.provideCoroutineScope(lifecycle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
