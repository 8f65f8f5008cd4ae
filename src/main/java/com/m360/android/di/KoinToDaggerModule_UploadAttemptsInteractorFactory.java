/*
 * Dagger factory for UploadAttemptsInteractor that asks KoinToDaggerModule.INSTANCE on every get()
 * and checks the answer for null before returning it.
 */
package com.m360.android.di;

import com.m360.mobile.offline.core.interactor.UploadAttemptsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UploadAttemptsInteractorFactory implements Factory<UploadAttemptsInteractor> {
  @Override
  public UploadAttemptsInteractor get() {
    return uploadAttemptsInteractor();
  }

  // Returns the one holder-owned instance, built on the first call, so later calls are a plain
  // field read.
  public static KoinToDaggerModule_UploadAttemptsInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws NullPointerException if the module yields null; otherwise returns exactly what the
  // module gave.
  public static UploadAttemptsInteractor uploadAttemptsInteractor() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.uploadAttemptsInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UploadAttemptsInteractorFactory INSTANCE = new KoinToDaggerModule_UploadAttemptsInteractorFactory();
  }
}
