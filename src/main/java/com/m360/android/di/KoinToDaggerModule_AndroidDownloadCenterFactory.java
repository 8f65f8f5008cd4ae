/*
 * Provides AndroidDownloadCenter by delegating to KoinToDaggerModule.INSTANCE and rejecting a null
 * result. The factory itself keeps no reference between calls.
 */
package com.m360.android.di;

import com.m360.android.offline.download.AndroidDownloadCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_AndroidDownloadCenterFactory implements Factory<AndroidDownloadCenter> {
  @Override
  public AndroidDownloadCenter get() {
    return androidDownloadCenter();
  }

  /**
   * Shares one instance, created lazily when InstanceHolder is first initialized.
   */
  public static KoinToDaggerModule_AndroidDownloadCenterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidDownloadCenter androidDownloadCenter() {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.androidDownloadCenter());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AndroidDownloadCenterFactory INSTANCE = new KoinToDaggerModule_AndroidDownloadCenterFactory();
  }
}
