/*
 * Dagger factory that wraps an UploadManager provider. Each get call resolves the provider and
 * constructs a fresh UploadInteractor through newInstance.
 */
package com.m360.android.core.upload.core.interactor;

import com.m360.android.core.upload.core.boundary.UploadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadInteractor_Factory implements Factory<UploadInteractor> {
  private final Provider<UploadManager> uploadManagerProvider;

  public UploadInteractor_Factory(Provider<UploadManager> uploadManagerProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
  }

  @Override
  public UploadInteractor get() {
    return newInstance(uploadManagerProvider.get());
  }

  public static UploadInteractor_Factory create(Provider<UploadManager> uploadManagerProvider) {
    return new UploadInteractor_Factory(uploadManagerProvider);
  }

  /**
   * Used by get, and usable directly when an UploadManager is already at hand and no provider is
   * needed.
   */
  public static UploadInteractor newInstance(UploadManager uploadManager) {
    return new UploadInteractor(uploadManager);
  }
}
