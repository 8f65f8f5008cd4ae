/*
 * Exposes the GroupImageFactory held by KoinToDaggerModule.INSTANCE as a Dagger Factory. get()
 * forwards to the static groupImageFactory(), which queries the module and rejects null, and
 * create() gives back one shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.group.ui.image.GroupImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GroupImageFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_GroupImageFactoryFactory implements Factory<GroupImageFactory> {
  @Override
  public GroupImageFactory get() {
    return groupImageFactory();
  }

  public static KoinToDaggerModule_GroupImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each call queries the module again; a null result throws here.
  public static GroupImageFactory groupImageFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.groupImageFactory());
  }

  // Built lazily on the first create() call and reused after that.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_GroupImageFactoryFactory INSTANCE = new KoinToDaggerModule_GroupImageFactoryFactory();
  }
}
