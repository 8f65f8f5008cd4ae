/*
 * Dagger factory for a DownloadListenerFactory built from the injected offline flag: get() reads
 * the Boolean provider, unboxes it and calls
 * ScormPlayerModule.Companion.provideDownloadListenerFactory. A null result from that method is
 * rejected with a NullPointerException.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.ui.player.view.download.DownloadListenerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_Companion_ProvideDownloadListenerFactoryFactory implements Factory<DownloadListenerFactory> {
  private final Provider<Boolean> offlineProvider;

  public ScormPlayerModule_Companion_ProvideDownloadListenerFactoryFactory(
      Provider<Boolean> offlineProvider) {
    this.offlineProvider = offlineProvider;
  }

  @Override
  public DownloadListenerFactory get() {
    // Unboxing to boolean means a null Boolean from the provider throws a NullPointerException
    // here, before the module method runs.
    return provideDownloadListenerFactory(offlineProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideDownloadListenerFactoryFactory create(
      Provider<Boolean> offlineProvider) {
    return new ScormPlayerModule_Companion_ProvideDownloadListenerFactoryFactory(offlineProvider);
  }

  public static DownloadListenerFactory provideDownloadListenerFactory(boolean offline) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideDownloadListenerFactory(offline),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
