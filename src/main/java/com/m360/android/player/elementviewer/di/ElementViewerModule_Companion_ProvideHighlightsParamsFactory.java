/*
 * Derives ForumHighlightsNavigator.Params from the current ElementViewerActivity. get resolves the
 * activity Provider and passes the activity to
 * ElementViewerModule.Companion.provideHighlightsParams, refusing a null result. create and the
 * constructor only store the Provider, so no activity is touched until get runs.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator;
import com.m360.android.player.elementviewer.view.ElementViewerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_Companion_ProvideHighlightsParamsFactory implements Factory<ForumHighlightsNavigator.Params> {
  /**
   * Resolved on every get, so the Params are built from whichever activity the Provider yields at
   * that moment.
   */
  private final Provider<ElementViewerActivity> activityProvider;

  public ElementViewerModule_Companion_ProvideHighlightsParamsFactory(
      Provider<ElementViewerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ForumHighlightsNavigator.Params get() {
    return provideHighlightsParams(activityProvider.get());
  }

  public static ElementViewerModule_Companion_ProvideHighlightsParamsFactory create(
      Provider<ElementViewerActivity> activityProvider) {
    return new ElementViewerModule_Companion_ProvideHighlightsParamsFactory(activityProvider);
  }

  public static ForumHighlightsNavigator.Params provideHighlightsParams(ElementViewerActivity activity) {
    // A null from the module becomes a NullPointerException that carries this message.
    return Preconditions.checkNotNull(ElementViewerModule.Companion.provideHighlightsParams(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
