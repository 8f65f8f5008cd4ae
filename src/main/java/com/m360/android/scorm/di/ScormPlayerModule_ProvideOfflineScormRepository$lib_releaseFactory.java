/*
 * Supplies an OfflineScormRepository for injection by pulling a Context, a MediaRepository and a
 * MediaContentRepository from their providers and handing them to
 * ScormPlayerModule.provideOfflineScormRepository$lib_release. The instance path through get and
 * the static provideOfflineScormRepository$lib_release both end in the same module call, so both
 * apply the same null check.
 */
package com.m360.android.scorm.di;

import android.content.Context;

import com.m360.android.scorm.data.resource.OfflineScormRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.media.core.boundary.MediaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory implements Factory<OfflineScormRepository> {
  // The Context is the module method's first argument, and each get call asks this provider for it
  // again.
  private final Provider<Context> contextProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

  // Stores the three providers without calling them, so nothing is resolved until get runs.
  public ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory(
      Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
  }

  @Override
  public OfflineScormRepository get() {
    // The providers are resolved on each call, so a scoped or unscoped binding upstream decides
    // whether instances are shared.
    return provideOfflineScormRepository$lib_release(contextProvider.get(), mediaRepositoryProvider.get(), mediaContentRepositoryProvider.get());
  }

  // Builds a factory identical to one made with the constructor, with the providers kept in the
  // same order.
  public static ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory create(
      Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MediaContentRepository> mediaContentRepositoryProvider) {
    return new ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory(contextProvider, mediaRepositoryProvider, mediaContentRepositoryProvider);
  }

  public static OfflineScormRepository provideOfflineScormRepository$lib_release(
      Context context, MediaRepository mediaRepository,
      MediaContentRepository mediaContentRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(ScormPlayerModule.provideOfflineScormRepository$lib_release(context, mediaRepository, mediaContentRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
