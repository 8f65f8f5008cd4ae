/*
 * Dagger factory that builds a DownloadListenerFactory by passing the unboxed offline flag to the
 * static ScormPlayerModule.provideDownloadListenerFactory. A null result from that method throws
 * NullPointerException with the shown message.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.ui.player.view.download.DownloadListenerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_ProvideDownloadListenerFactoryFactory implements Factory<DownloadListenerFactory> {
  private final Provider<Boolean> offlineProvider;

  public ScormPlayerModule_ProvideDownloadListenerFactoryFactory(Provider<Boolean> offlineProvider) {
    this.offlineProvider = offlineProvider;
  }

  @Override
  public DownloadListenerFactory get() {
    // The flag is read anew on each call, and a null Boolean fails at unboxing before the module
    // method runs.
    return provideDownloadListenerFactory(offlineProvider.get());
  }

  public static ScormPlayerModule_ProvideDownloadListenerFactoryFactory create(
      Provider<Boolean> offlineProvider) {
    return new ScormPlayerModule_ProvideDownloadListenerFactoryFactory(offlineProvider);
  }

  public static DownloadListenerFactory provideDownloadListenerFactory(boolean offline) {
    return Preconditions.checkNotNull(ScormPlayerModule.provideDownloadListenerFactory(offline),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
