/*
 * Dagger factory that supplies an OnlineScormRepository: get() resolves the UrlConfigProvider and
 * hands it to ScormPlayerModule.Companion.provideOnlineScormRepository$lib_release, turning a null
 * result into a NullPointerException with the shown message. create() just stores the provider.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.data.resource.OnlineScormRepository;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the online SCORM repository from the injected URL config.
 */
public final class ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory implements Factory<OnlineScormRepository> {
  /**
   * Resolved anew on every get(), so the repository is built from whatever config the binding
   * supplies at that moment.
   */
  private final Provider<UrlConfigProvider> urlConfigProviderProvider;

  public ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory(
      Provider<UrlConfigProvider> urlConfigProviderProvider) {
    this.urlConfigProviderProvider = urlConfigProviderProvider;
  }

  @Override
  public OnlineScormRepository get() {
    // Each call goes through the module method again; this factory keeps no instance.
    return provideOnlineScormRepository$lib_release(urlConfigProviderProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory create(
      Provider<UrlConfigProvider> urlConfigProviderProvider) {
    return new ScormPlayerModule_Companion_ProvideOnlineScormRepository$lib_releaseFactory(urlConfigProviderProvider);
  }

  /**
   * Only the null result is checked here; the URL config itself goes through unchecked.
   */
  public static OnlineScormRepository provideOnlineScormRepository$lib_release(
      UrlConfigProvider urlConfigProvider) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideOnlineScormRepository$lib_release(urlConfigProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
