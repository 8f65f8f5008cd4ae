/*
 * Fills the injected fields of a FullScreenImageViewerActivity for Dagger. Three providers are
 * kept from construction. injectMembers resolves them in order, setting the Android injector
 * through the base-activity helper and then the MediaContentRepository and Api fields through the
 * static setters below. Those setters can also be called on their own.
 */
package com.m360.android.media.ui.viewer.image;

import com.m360.android.core.network.api.Api;
import com.m360.android.media.core.boundary.MediaContentRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FullScreenImageViewerActivity_MembersInjector implements MembersInjector<FullScreenImageViewerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  private final Provider<Api> apiProvider;

  public FullScreenImageViewerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<Api> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FullScreenImageViewerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider,
      Provider<Api> apiProvider) {
    return new FullScreenImageViewerActivity_MembersInjector(androidInjectorProvider, mediaContentRepositoryProvider, apiProvider);
  }

  /**
   * Each provider is queried once per call, so two injected activities may get the same object or
   * different ones, depending on how each provider is scoped.
   */
  @Override
  public void injectMembers(FullScreenImageViewerActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMediaContentRepository(instance, mediaContentRepositoryProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Plain field assignment with no null check; the field cannot be private because this class
   * writes it from outside the activity.
   */
  public static void injectMediaContentRepository(FullScreenImageViewerActivity instance,
      MediaContentRepository mediaContentRepository) {
    instance.mediaContentRepository = mediaContentRepository;
  }

  public static void injectApi(FullScreenImageViewerActivity instance, Api api) {
    instance.api = api;
  }
}
