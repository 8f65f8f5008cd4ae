package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OfflineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the offline repository; every call to get builds a fresh instance through the
 * module, so nothing here is cached.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory implements Factory<OfflineScormRepository> {
  private final Provider<OfflineScormRepository.FileProvider> fileProvider;

  public ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory(
      Provider<OfflineScormRepository.FileProvider> fileProvider) {
    this.fileProvider = fileProvider;
  }

  @Override
  public OfflineScormRepository get() {
    // The file provider is resolved on each call, so a scoped or unscoped binding upstream decides
    // whether instances are shared.
    return provideOfflineScormRepository$lib_release(fileProvider.get());
  }

  public static ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory create(
      Provider<OfflineScormRepository.FileProvider> fileProvider) {
    return new ScormPlayerModule_ProvideOfflineScormRepository$lib_releaseFactory(fileProvider);
  }

  public static OfflineScormRepository provideOfflineScormRepository$lib_release(
      OfflineScormRepository.FileProvider fileProvider) {
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(ScormPlayerModule.provideOfflineScormRepository$lib_release(fileProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
