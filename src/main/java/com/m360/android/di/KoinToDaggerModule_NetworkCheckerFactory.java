/*
 * Lets Dagger inject the NetworkChecker owned by KoinToDaggerModule.INSTANCE. get() calls the
 * static networkChecker(), which queries the module and throws on null, and create() always
 * returns the same factory.
 */
package com.m360.android.di;

import com.m360.mobile.util.network.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies NetworkChecker from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_NetworkCheckerFactory implements Factory<NetworkChecker> {
  @Override
  public NetworkChecker get() {
    return networkChecker();
  }

  public static KoinToDaggerModule_NetworkCheckerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each call goes back to the module; a null result stops injection with an exception.
  public static NetworkChecker networkChecker() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.networkChecker());
  }

  // Holder idiom: built the first time create() runs, then reused.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_NetworkCheckerFactory INSTANCE = new KoinToDaggerModule_NetworkCheckerFactory();
  }
}
