/*
 * Exposes KoinToDaggerModule's user image factory as a Dagger provider. Every get() calls
 * userImageFactory(), which reads the module singleton again and fails with a NullPointerException
 * on null. create() hands back the one factory kept in InstanceHolder.
 */
package com.m360.android.di;

import com.m360.mobile.user.ui.image.UserImageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies UserImageFactory from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UserImageFactoryFactory implements Factory<UserImageFactory> {
  @Override
  public UserImageFactory get() {
    return userImageFactory();
  }

  public static KoinToDaggerModule_UserImageFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Can also be called directly, without a factory instance.
  public static UserImageFactory userImageFactory() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.userImageFactory());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UserImageFactoryFactory INSTANCE = new KoinToDaggerModule_UserImageFactoryFactory();
  }
}
