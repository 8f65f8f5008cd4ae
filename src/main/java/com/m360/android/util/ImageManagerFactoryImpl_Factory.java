/*
 * Wires an ImageManagerFactoryImpl from four dependencies for Dagger: a media path source, the
 * account repository, the network Api and a MediaHandlerFactory. get() resolves every provider on
 * each call and passes the results to newInstance in constructor order. The MediaHandlerFactory is
 * itself built by MediaHandlerFactory_Factory from a FileManager and the same Api type, so the Api
 * may reach the instance twice. Nothing is cached here.
 */
package com.m360.android.util;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.util.media.factory.MediaHandlerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageManagerFactoryImpl_Factory implements Factory<ImageManagerFactoryImpl> {
  /**
   * Despite its name this field is a Provider of MediaPathProvider, not the path provider itself;
   * get() unwraps it.
   */
  private final Provider<MediaPathProvider> mediaPathProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<MediaHandlerFactory> mediaHandlerFactoryProvider;

  public ImageManagerFactoryImpl_Factory(Provider<MediaPathProvider> mediaPathProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Api> apiProvider,
      Provider<MediaHandlerFactory> mediaHandlerFactoryProvider) {
    this.mediaPathProvider = mediaPathProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.apiProvider = apiProvider;
    this.mediaHandlerFactoryProvider = mediaHandlerFactoryProvider;
  }

  @Override
  public ImageManagerFactoryImpl get() {
    // Providers are resolved left to right: media path, account repository, Api, then media
    // handler factory.
    return newInstance(mediaPathProvider.get(), accountRepositoryProvider.get(), apiProvider.get(), mediaHandlerFactoryProvider.get());
  }

  public static ImageManagerFactoryImpl_Factory create(
      Provider<MediaPathProvider> mediaPathProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Api> apiProvider,
      Provider<MediaHandlerFactory> mediaHandlerFactoryProvider) {
    return new ImageManagerFactoryImpl_Factory(mediaPathProvider, accountRepositoryProvider, apiProvider, mediaHandlerFactoryProvider);
  }

  /**
   * Argument order matches the ImageManagerFactoryImpl constructor and the order get() reads the
   * providers.
   */
  public static ImageManagerFactoryImpl newInstance(MediaPathProvider mediaPathProvider,
      AccountRepository accountRepository, Api api, MediaHandlerFactory mediaHandlerFactory) {
    return new ImageManagerFactoryImpl(mediaPathProvider, accountRepository, api, mediaHandlerFactory);
  }
}
