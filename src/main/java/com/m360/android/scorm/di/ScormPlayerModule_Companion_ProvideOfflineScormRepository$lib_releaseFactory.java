package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OfflineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the offline SCORM repository from a file provider; the name suffix follows the Kotlin
 * internal member name and must match the module method.
 */
public final class ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory implements Factory<OfflineScormRepository> {
  private final Provider<OfflineScormRepository.FileProvider> fileProvider;

  public ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory(
      Provider<OfflineScormRepository.FileProvider> fileProvider) {
    this.fileProvider = fileProvider;
  }

  @Override
  public OfflineScormRepository get() {
    return provideOfflineScormRepository$lib_release(fileProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory create(
      Provider<OfflineScormRepository.FileProvider> fileProvider) {
    return new ScormPlayerModule_Companion_ProvideOfflineScormRepository$lib_releaseFactory(fileProvider);
  }

  /**
   * Calls the internal module method by its suffixed name; renaming it in the module changes this
   * name too.
   */
  public static OfflineScormRepository provideOfflineScormRepository$lib_release(
      OfflineScormRepository.FileProvider fileProvider) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideOfflineScormRepository$lib_release(fileProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
