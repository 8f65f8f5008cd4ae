/*
 * Fills the injected fields of a VideoPlayerActivity for Dagger. Four providers are held from
 * construction. injectMembers resolves each one and writes the results into the activity in a
 * fixed order: first the Android injector through the base-activity injector, then the Api, the
 * LoadMediaInteractor and the MediaContentRepository through the static inject methods. Other
 * injection code can call those static setters to assign a single field directly.
 */
package com.m360.android.media.ui.viewer;

import com.m360.android.core.network.api.Api;
import com.m360.android.media.core.boundary.MediaContentRepository;
import com.m360.android.media.core.interactor.LoadMediaInteractor;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Api> apiProvider;

  private final Provider<LoadMediaInteractor> loadMediaInteractorProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  public VideoPlayerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Api> apiProvider,
      Provider<LoadMediaInteractor> loadMediaInteractorProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.loadMediaInteractorProvider = loadMediaInteractorProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Api> apiProvider,
      Provider<LoadMediaInteractor> loadMediaInteractorProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new VideoPlayerActivity_MembersInjector(androidInjectorProvider, apiProvider, loadMediaInteractorProvider, mediaContentRepositoryProvider);
  }

  /**
   * Each provider's get() runs at injection time, so the activity receives whatever instance each
   * provider yields at that moment; none of them are kept in this class.
   */
  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // The Android injector is set through DaggerAppCompatActivity's own injector helper, so the
    // base-class field is filled before the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectLoadMediaInteractor(instance, loadMediaInteractorProvider.get());
    injectMediaContentRepository(instance, mediaContentRepositoryProvider.get());
  }

  /**
   * Writes straight into the activity's field, so that field must be visible to this package and
   * cannot be private.
   */
  public static void injectApi(VideoPlayerActivity instance, Api api) {
    instance.api = api;
  }

  public static void injectLoadMediaInteractor(VideoPlayerActivity instance,
      LoadMediaInteractor loadMediaInteractor) {
    instance.loadMediaInteractor = loadMediaInteractor;
  }

  public static void injectMediaContentRepository(VideoPlayerActivity instance,
      MediaContentRepository mediaContentRepository) {
    instance.mediaContentRepository = mediaContentRepository;
  }
}
