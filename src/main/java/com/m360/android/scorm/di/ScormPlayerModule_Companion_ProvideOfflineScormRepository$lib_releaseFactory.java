/*
 * Supplies an OfflineScormRepository by passing the Android Context, the MediaRepository and the
 * MediaContentRepository to ScormPlayerModule.Companion.provideOfflineScormRepository$lib_release.
 * get() resolves the three providers in constructor order each time it runs. The static method
 * throws NullPointerException with the shown message if the module method returns null, so callers
 * of get() never receive null. create() only stores the providers.
 */
package com.m360.android.scorm.di;

import android.content.Context;

import com.m360.android.scorm.data.resource.OfflineScormRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.media.core.boundary.MediaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the offline SCORM repository from the context and the media repositories; the name suffix follows the Kotlin
 * internal member name and must match the module method.
 */
public final class ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory implements Factory<OfflineScormRepository> {
  /**
   * Context for the module method; this factory only passes it through.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  public ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory(
      Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  @Override
  public OfflineScormRepository get() {
    // Resolution order is context, then media repository, then media content repository. A
    // provider that throws stops the call before the later ones are asked.
    return provideOfflineScormRepository$lib_release(contextProvider.get(), mediaRepositoryProvider.get(), mediaContentRepositoryProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory create(
      Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory(contextProvider, mediaRepositoryProvider, mediaContentRepositoryProvider);
  }

  /**
   * Takes already-resolved values, so it can be called directly when no providers are at hand.
   */
  public static OfflineScormRepository provideOfflineScormRepository$lib_release(
      Context context, MediaRepository mediaRepository,
      MediaContentRepository mediaContentRepository) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideOfflineScormRepository$lib_release(context, mediaRepository, mediaContentRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
