/*
 * Builds VideoImageFactory objects for Dagger. It stores a provider of MediaHandler.Factory, not
 * of MediaHandler itself. Each get() resolves that factory and passes it to the VideoImageFactory
 * constructor through newInstance.
 */
package com.m360.android.core.training.ui.image;

import com.m360.android.core.utils.image.MediaHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoImageFactory_Factory implements Factory<VideoImageFactory> {
  private final Provider<MediaHandler.Factory> mediaHandlerFactoryProvider;

  public VideoImageFactory_Factory(Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
  }

  @Override
  public VideoImageFactory get() {
    return newInstance(mediaHandlerFactoryProvider.get());
  }

  public static VideoImageFactory_Factory create(
      Provider<MediaHandler.Factory> mediaHandlerFactoryProvider) {
    return new VideoImageFactory_Factory(mediaHandlerFactoryProvider);
  }

  public static VideoImageFactory newInstance(MediaHandler.Factory mediaHandlerFactory) {
    return new VideoImageFactory(mediaHandlerFactory);
  }
}
