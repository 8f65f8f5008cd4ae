/*
 * Exposes ValidateFileSizeInteractor to Dagger: get() calls validateFileSize(), which fetches it
 * from KoinToDaggerModule.INSTANCE and checks it for null. One shared factory serves all requests.
 */
package com.m360.android.di;

import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_ValidateFileSizeFactory implements Factory<ValidateFileSizeInteractor> {
  @Override
  public ValidateFileSizeInteractor get() {
    return validateFileSize();
  }

  public static KoinToDaggerModule_ValidateFileSizeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static so callers that need no Provider can fetch the interactor without a factory object.
  public static ValidateFileSizeInteractor validateFileSize() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.validateFileSize());
  }

  private static final class InstanceHolder {
    /**
     * Built only when create() first reads it.
     */
    private static final KoinToDaggerModule_ValidateFileSizeFactory INSTANCE = new KoinToDaggerModule_ValidateFileSizeFactory();
  }
}
