/*
 * Wraps KoinToDaggerModule.INSTANCE.uploadInteractor() as a Dagger Factory, adding a null check
 * and a single factory instance that is built lazily.
 */
package com.m360.android.di;

import com.m360.mobile.media.core.interactor.UploadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UploadInteractorFactory implements Factory<UploadInteractor> {
  // Delegates instead of holding a field, so the factory carries no per-instance state.
  @Override
  public UploadInteractor get() {
    return uploadInteractor();
  }

  public static KoinToDaggerModule_UploadInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadInteractor uploadInteractor() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.uploadInteractor());
  }

  private static final class InstanceHolder {
    /**
     * The JVM runs this initializer once, on the holder's first use.
     */
    private static final KoinToDaggerModule_UploadInteractorFactory INSTANCE = new KoinToDaggerModule_UploadInteractorFactory();
  }
}
