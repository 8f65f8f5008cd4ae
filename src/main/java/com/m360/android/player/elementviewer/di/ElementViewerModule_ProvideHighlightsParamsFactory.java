/*
 * Derives ForumHighlightsNavigator.Params from an ElementViewerActivity through the static
 * ElementViewerModule.provideHighlightsParams. get resolves the activity Provider, passes the
 * activity on and rejects a null result. Storing the Provider defers any access to the activity
 * until get runs.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator;
import com.m360.android.player.elementviewer.view.ElementViewerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_ProvideHighlightsParamsFactory implements Factory<ForumHighlightsNavigator.Params> {
  /**
   * Resolved afresh on every get, so each Params reflects the activity available at that call.
   */
  private final Provider<ElementViewerActivity> activityProvider;

  public ElementViewerModule_ProvideHighlightsParamsFactory(
      Provider<ElementViewerActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ForumHighlightsNavigator.Params get() {
    return provideHighlightsParams(activityProvider.get());
  }

  public static ElementViewerModule_ProvideHighlightsParamsFactory create(
      Provider<ElementViewerActivity> activityProvider) {
    return new ElementViewerModule_ProvideHighlightsParamsFactory(activityProvider);
  }

  public static ForumHighlightsNavigator.Params provideHighlightsParams(ElementViewerActivity activity) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(ElementViewerModule.provideHighlightsParams(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
