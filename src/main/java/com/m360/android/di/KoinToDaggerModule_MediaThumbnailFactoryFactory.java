/*
 * Exposes the MediaThumbnailFactory held by KoinToDaggerModule.INSTANCE as a Dagger Factory.
 * Injection calls get(), which forwards to the static mediaThumbnailFactory(); that method reads
 * the module and throws on null. create() returns one shared factory object.
 */
package com.m360.android.di;

import com.m360.mobile.media.ui.image.MediaThumbnailFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaThumbnailFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_MediaThumbnailFactoryFactory implements Factory<MediaThumbnailFactory> {
  @Override
  public MediaThumbnailFactory get() {
    return mediaThumbnailFactory();
  }

  public static KoinToDaggerModule_MediaThumbnailFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static entry point for graph code; both it and get() end in the same null-checked call.
  public static MediaThumbnailFactory mediaThumbnailFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.mediaThumbnailFactory());
  }

  // Loaded and built only when create() first needs it.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_MediaThumbnailFactoryFactory INSTANCE = new KoinToDaggerModule_MediaThumbnailFactoryFactory();
  }
}
