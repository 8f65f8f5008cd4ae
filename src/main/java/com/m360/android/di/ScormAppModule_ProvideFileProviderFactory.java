/*
 * Produces a ScormFileProvider from a MediaPathProvider by calling the static
 * ScormAppModule.provideFileProvider and rejecting a null result.
 */
package com.m360.android.di;

import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.core.scorm.ScormFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormAppModule_ProvideFileProviderFactory implements Factory<ScormFileProvider> {
  private final Provider<MediaPathProvider> pathProvider;

  public ScormAppModule_ProvideFileProviderFactory(Provider<MediaPathProvider> pathProvider) {
    this.pathProvider = pathProvider;
  }

  @Override
  public ScormFileProvider get() {
    // Pulls the path provider on every get(), and this factory caches no instance.
    return provideFileProvider(pathProvider.get());
  }

  public static ScormAppModule_ProvideFileProviderFactory create(
      Provider<MediaPathProvider> pathProvider) {
    return new ScormAppModule_ProvideFileProviderFactory(pathProvider);
  }

  public static ScormFileProvider provideFileProvider(MediaPathProvider pathProvider) {
    // Calls ScormAppModule statically rather than through a Companion, so no module instance is
    // needed or stored.
    return Preconditions.checkNotNull(ScormAppModule.provideFileProvider( pathProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
