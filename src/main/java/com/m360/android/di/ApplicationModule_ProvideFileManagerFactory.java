/*
 * Builds a FileManager from a MediaPathProvider by calling ApplicationModule's static
 * provideFileManager directly, not through the companion object. The provider is held for the
 * factory's life and queried inside get each time.
 */
package com.m360.android.di;

import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final Provider<MediaPathProvider> mediaProvider;

  public ApplicationModule_ProvideFileManagerFactory(
      Provider<MediaPathProvider> mediaProvider) {
    this.mediaProvider = mediaProvider;
  }

  @Override
  public FileManager get() {
    return provideFileManager(mediaProvider.get());
  }

  public static ApplicationModule_ProvideFileManagerFactory create(
      Provider<MediaPathProvider> mediaProvider) {
    return new ApplicationModule_ProvideFileManagerFactory(mediaProvider);
  }

  public static FileManager provideFileManager(MediaPathProvider mediaProvider) {
    // A null return from the module method raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(ApplicationModule.provideFileManager(mediaProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
