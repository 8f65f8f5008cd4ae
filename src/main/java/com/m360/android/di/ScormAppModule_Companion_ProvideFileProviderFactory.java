/*
 * Produces a ScormFileProvider from a MediaPathProvider via
 * ScormAppModule.Companion.provideFileProvider, null-checking the result.
 */
package com.m360.android.di;

import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.core.scorm.ScormFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormAppModule_Companion_ProvideFileProviderFactory implements Factory<ScormFileProvider> {
  private final Provider<MediaPathProvider> pathProvider;

  public ScormAppModule_Companion_ProvideFileProviderFactory(
      Provider<MediaPathProvider> pathProvider) {
    this.pathProvider = pathProvider;
  }

  @Override
  public ScormFileProvider get() {
    // The path provider is resolved at each get() rather than when the factory is created.
    return provideFileProvider(pathProvider.get());
  }

  public static ScormAppModule_Companion_ProvideFileProviderFactory create(
      Provider<MediaPathProvider> pathProvider) {
    return new ScormAppModule_Companion_ProvideFileProviderFactory(pathProvider);
  }

  public static ScormFileProvider provideFileProvider(MediaPathProvider pathProvider) {
    // Goes through the companion object's method, unlike
    // ScormAppModule_ProvideFileProviderFactory, which calls ScormAppModule.provideFileProvider
    // directly.
    return Preconditions.checkNotNull(ScormAppModule.Companion.provideFileProvider( pathProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
