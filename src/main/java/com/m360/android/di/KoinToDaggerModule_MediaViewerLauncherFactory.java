/*
 * Bridges the MediaViewerLauncher held by KoinToDaggerModule.INSTANCE into Dagger. get() forwards
 * to the static mediaViewerLauncher(), which calls the module and rejects null, and create()
 * returns a single factory reused by every caller.
 */
package com.m360.android.di;

import com.m360.android.richtext.MediaViewerLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaViewerLauncher from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_MediaViewerLauncherFactory implements Factory<MediaViewerLauncher> {
  @Override
  public MediaViewerLauncher get() {
    return mediaViewerLauncher();
  }

  public static KoinToDaggerModule_MediaViewerLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Null from the module throws here, so a missing launcher surfaces at injection rather than at
  // launch time.
  public static MediaViewerLauncher mediaViewerLauncher() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.mediaViewerLauncher());
  }

  // One INSTANCE, created lazily on the first create() call.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_MediaViewerLauncherFactory INSTANCE = new KoinToDaggerModule_MediaViewerLauncherFactory();
  }
}
