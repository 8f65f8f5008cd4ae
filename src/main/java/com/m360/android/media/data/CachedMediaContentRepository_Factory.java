/*
 * Constructs CachedMediaContentRepository for Dagger from three providers: the media path
 * provider, the file manager and the API. Each get call resolves every provider in that order and
 * hands the values to newInstance, which calls the repository constructor with the same argument
 * order. get itself always calls the constructor, so whether callers share one repository depends
 * on scoping applied outside this factory.
 */
package com.m360.android.media.data;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedMediaContentRepository_Factory implements Factory<CachedMediaContentRepository> {
  private final Provider<MediaPathProvider> mediaPathProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Api> apiProvider;

  public CachedMediaContentRepository_Factory(Provider<MediaPathProvider> mediaPathProvider,
      Provider<FileManager> fileManagerProvider, Provider<Api> apiProvider) {
    this.mediaPathProvider = mediaPathProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CachedMediaContentRepository get() {
    // Argument order must stay in step with the constructor signature. The three parameter types
    // are distinct, so a mismatch fails to compile instead of silently swapping values.
    return newInstance(mediaPathProvider.get(), fileManagerProvider.get(), apiProvider.get());
  }

  public static CachedMediaContentRepository_Factory create(
      Provider<MediaPathProvider> mediaPathProvider, Provider<FileManager> fileManagerProvider,
      Provider<Api> apiProvider) {
    return new CachedMediaContentRepository_Factory(mediaPathProvider, fileManagerProvider, apiProvider);
  }

  public static CachedMediaContentRepository newInstance(MediaPathProvider mediaPathProvider,
      FileManager fileManager, Api api) {
    return new CachedMediaContentRepository(mediaPathProvider, fileManager, api);
  }
}
