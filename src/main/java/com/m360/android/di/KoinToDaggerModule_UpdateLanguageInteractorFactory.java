/*
 * Bridges UpdateLanguageInteractor into Dagger: get() forwards to the static
 * updateLanguageInteractor(), which reads KoinToDaggerModule.INSTANCE and rejects a null result.
 */
package com.m360.android.di;

import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UpdateLanguageInteractorFactory implements Factory<UpdateLanguageInteractor> {
  @Override
  public UpdateLanguageInteractor get() {
    return updateLanguageInteractor();
  }

  // Always returns the same object, so repeated create() calls cost nothing.
  public static KoinToDaggerModule_UpdateLanguageInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateLanguageInteractor updateLanguageInteractor() {
    // A null from the module raises NullPointerException here, at the point of injection, instead
    // of surfacing later inside the caller.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.updateLanguageInteractor());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UpdateLanguageInteractorFactory INSTANCE = new KoinToDaggerModule_UpdateLanguageInteractorFactory();
  }
}
