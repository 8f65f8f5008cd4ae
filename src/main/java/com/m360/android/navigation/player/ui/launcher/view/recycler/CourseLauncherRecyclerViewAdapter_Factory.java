/*
 * Produces CourseLauncherRecyclerViewAdapter instances from a single MediaViewerLauncher provider.
 * Each get() builds a new adapter with whatever launcher the provider returns.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler;

import com.m360.android.navigation.utils.richtext.MediaViewerLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseLauncherRecyclerViewAdapter_Factory implements Factory<CourseLauncherRecyclerViewAdapter> {
  private final Provider<MediaViewerLauncher> mediaViewerLauncherProvider;

  public CourseLauncherRecyclerViewAdapter_Factory(
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    this.mediaViewerLauncherProvider = mediaViewerLauncherProvider;
  }

  @Override
  public CourseLauncherRecyclerViewAdapter get() {
    // The provider is queried on every call, so adapters share a launcher only if the provider
    // returns the same one each time.
    return newInstance(mediaViewerLauncherProvider.get());
  }

  public static CourseLauncherRecyclerViewAdapter_Factory create(
      Provider<MediaViewerLauncher> mediaViewerLauncherProvider) {
    return new CourseLauncherRecyclerViewAdapter_Factory(mediaViewerLauncherProvider);
  }

  /**
   * Lets a caller build the adapter directly from a launcher it already holds, with no provider
   * involved.
   */
  public static CourseLauncherRecyclerViewAdapter newInstance(
      MediaViewerLauncher mediaViewerLauncher) {
    return new CourseLauncherRecyclerViewAdapter(mediaViewerLauncher);
  }
}
