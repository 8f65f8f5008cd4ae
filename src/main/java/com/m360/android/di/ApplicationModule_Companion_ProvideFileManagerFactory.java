/*
 * Builds a FileManager through ApplicationModule's companion method, using a MediaPathProvider
 * fetched when get runs. It holds no module object because the companion method is called
 * statically.
 */
package com.m360.android.di;

import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideFileManagerFactory implements Factory<FileManager> {
  private final Provider<MediaPathProvider> mediaProvider;

  public ApplicationModule_Companion_ProvideFileManagerFactory(
      Provider<MediaPathProvider> mediaProvider) {
    this.mediaProvider = mediaProvider;
  }

  @Override
  public FileManager get() {
    return provideFileManager(mediaProvider.get());
  }

  public static ApplicationModule_Companion_ProvideFileManagerFactory create(
      Provider<MediaPathProvider> mediaProvider) {
    return new ApplicationModule_Companion_ProvideFileManagerFactory(mediaProvider);
  }

  public static FileManager provideFileManager(MediaPathProvider mediaProvider) {
    // A null FileManager from the companion method ends the call with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideFileManager(mediaProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
