/*
 * Hands Dagger an UnlikeInteractor taken from KoinToDaggerModule.INSTANCE and checked for null,
 * through one stateless factory that is created lazily.
 */
package com.m360.android.di;

import com.m360.mobile.reactions.core.interactor.UnlikeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UnlikeInteractorFactory implements Factory<UnlikeInteractor> {
  @Override
  public UnlikeInteractor get() {
    return unlikeInteractor();
  }

  public static KoinToDaggerModule_UnlikeInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Can be called directly without a factory instance; get() is a thin wrapper around it, so both
  // paths behave the same.
  public static UnlikeInteractor unlikeInteractor() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.unlikeInteractor());
  }

  // The nested holder defers construction until create() first touches it.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UnlikeInteractorFactory INSTANCE = new KoinToDaggerModule_UnlikeInteractorFactory();
  }
}
