/*
 * Makes the MediaPreviewStarter held by KoinToDaggerModule.INSTANCE injectable. get() forwards to
 * the static mediaPreviewStarter(), which asks the module and checks for null, and create() hands
 * every caller the same factory.
 */
package com.m360.android.di;

import com.m360.android.media.ui.navigator.MediaPreviewStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaPreviewStarter from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_MediaPreviewStarterFactory implements Factory<MediaPreviewStarter> {
  @Override
  public MediaPreviewStarter get() {
    return mediaPreviewStarter();
  }

  public static KoinToDaggerModule_MediaPreviewStarterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The module is consulted on every call; if it returns null this throws and the injection fails.
  public static MediaPreviewStarter mediaPreviewStarter() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.mediaPreviewStarter());
  }

  // Created on first use of create() and shared from then on.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_MediaPreviewStarterFactory INSTANCE = new KoinToDaggerModule_MediaPreviewStarterFactory();
  }
}
