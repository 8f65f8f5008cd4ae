package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OnlineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the online repository, built from a bound String used as the base URL.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory implements Factory<OnlineScormRepository> {
  private final Provider<String> scormBaseUrlProvider;

  public ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory(
      Provider<String> scormBaseUrlProvider) {
    this.scormBaseUrlProvider = scormBaseUrlProvider;
  }

  @Override
  public OnlineScormRepository get() {
    // The base URL is read at each get, so a change in that binding shows up only in repositories
    // created afterwards.
    return provideOnlineScormRepository$lib_release(scormBaseUrlProvider.get());
  }

  public static ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory create(
      Provider<String> scormBaseUrlProvider) {
    return new ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory(scormBaseUrlProvider);
  }

  public static OnlineScormRepository provideOnlineScormRepository$lib_release(
      String scormBaseUrl) {
    // The module method must not return null; this check fails fast at construction time if it
    // does.
    return Preconditions.checkNotNull(ScormPlayerModule.provideOnlineScormRepository$lib_release(scormBaseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
