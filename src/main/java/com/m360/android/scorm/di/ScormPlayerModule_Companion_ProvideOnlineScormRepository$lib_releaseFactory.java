package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OnlineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the online SCORM repository from an injected base URL string.
 */
public final class ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory implements Factory<OnlineScormRepository> {
  private final Provider<String> scormBaseUrlProvider;

  public ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory(
      Provider<String> scormBaseUrlProvider) {
    this.scormBaseUrlProvider = scormBaseUrlProvider;
  }

  @Override
  public OnlineScormRepository get() {
    return provideOnlineScormRepository$lib_release(scormBaseUrlProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory create(
      Provider<String> scormBaseUrlProvider) {
    return new ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory(scormBaseUrlProvider);
  }

  /**
   * Only the null result is checked here; the base URL string itself goes through unchecked.
   */
  public static OnlineScormRepository provideOnlineScormRepository$lib_release(
      String scormBaseUrl) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideOnlineScormRepository$lib_release(scormBaseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
