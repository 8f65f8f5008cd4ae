/*
 * Builds MediaHandlerFactory objects for Dagger from a FileManager and the network Api. get()
 * resolves both providers on every call and passes them to newInstance, which calls the
 * constructor. The resulting factory is an input to ImageManagerFactoryImpl_Factory.
 */
package com.m360.android.util.media.factory;

import com.m360.android.core.network.api.Api;
import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaHandlerFactory_Factory implements Factory<MediaHandlerFactory> {
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Api> apiProvider;

  public MediaHandlerFactory_Factory(Provider<FileManager> fileManagerProvider,
      Provider<Api> apiProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MediaHandlerFactory get() {
    // The FileManager is resolved before the Api; a throwing provider stops construction before
    // any MediaHandlerFactory exists.
    return newInstance(fileManagerProvider.get(), apiProvider.get());
  }

  public static MediaHandlerFactory_Factory create(Provider<FileManager> fileManagerProvider,
      Provider<Api> apiProvider) {
    return new MediaHandlerFactory_Factory(fileManagerProvider, apiProvider);
  }

  public static MediaHandlerFactory newInstance(FileManager fileManager, Api api) {
    return new MediaHandlerFactory(fileManager, api);
  }
}
