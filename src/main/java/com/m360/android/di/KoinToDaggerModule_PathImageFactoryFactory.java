/*
 * Supplies the PathImageFactory held by KoinToDaggerModule.INSTANCE to Dagger. get() forwards to
 * the static pathImageFactory(), which calls the module and checks its result for null, and
 * create() hands out one shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.path.ui.image.PathImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PathImageFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_PathImageFactoryFactory implements Factory<PathImageFactory> {
  @Override
  public PathImageFactory get() {
    return pathImageFactory();
  }

  public static KoinToDaggerModule_PathImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the module returns null, so consumers never get an absent factory.
  public static PathImageFactory pathImageFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.pathImageFactory());
  }

  // The stateless factory is built once, on first access through create().
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_PathImageFactoryFactory INSTANCE = new KoinToDaggerModule_PathImageFactoryFactory();
  }
}
