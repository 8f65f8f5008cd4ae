package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OnlineScormRepository;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the online repository, built from the bound URL config.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory implements Factory<OnlineScormRepository> {
  private final Provider<UrlConfigProvider> urlConfigProviderProvider;

  public ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory(
      Provider<UrlConfigProvider> urlConfigProviderProvider) {
    this.urlConfigProviderProvider = urlConfigProviderProvider;
  }

  @Override
  public OnlineScormRepository get() {
    // The URL config is read at each get, so a change in that binding shows up only in repositories
    // created afterwards.
    return provideOnlineScormRepository$lib_release(urlConfigProviderProvider.get());
  }

  public static ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory create(
      Provider<UrlConfigProvider> urlConfigProviderProvider) {
    return new ScormPlayerModule_ProvideOnlineScormRepository$lib_releaseFactory(urlConfigProviderProvider);
  }

  public static OnlineScormRepository provideOnlineScormRepository$lib_release(
      UrlConfigProvider urlConfigProvider) {
    // The module method must not return null; this check fails fast at construction time if it
    // does.
    return Preconditions.checkNotNull(ScormPlayerModule.provideOnlineScormRepository$lib_release(urlConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
