/*
 * Supplies the ScormRepository binding: get resolves an OnlineScormRepository, an
 * OfflineScormRepository and an offline flag, and
 * ScormPlayerModule.provideScormRepository$lib_release picks from them. All three providers are
 * called before the module runs, so each get constructs or fetches both repositories even though
 * the module receives a flag to choose with.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.core.boundary.ScormRepository;
import com.m360.android.scorm.data.resource.OfflineScormRepository;
import com.m360.android.scorm.data.resource.OnlineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideScormRepository$lib_releaseFactory implements Factory<ScormRepository> {
  private final Provider<OnlineScormRepository> onlineRepositoryProvider;

  private final Provider<OfflineScormRepository> offlineRepositoryProvider;

  // The Boolean is unboxed into the boolean parameter at get, so a null value here throws
  // NullPointerException.
  private final Provider<Boolean> offlineProvider;

  public ScormPlayerModule_ProvideScormRepository$lib_releaseFactory(
      Provider<OnlineScormRepository> onlineRepositoryProvider,
      Provider<OfflineScormRepository> offlineRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    this.onlineRepositoryProvider = onlineRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.offlineProvider = offlineProvider;
  }

  @Override
  public ScormRepository get() {
    // The flag is read on every call, so a change in the flag's binding reaches later calls of
    // this factory.
    return provideScormRepository$lib_release(onlineRepositoryProvider.get(), offlineRepositoryProvider.get(), offlineProvider.get());
  }

  public static ScormPlayerModule_ProvideScormRepository$lib_releaseFactory create(
      Provider<OnlineScormRepository> onlineRepositoryProvider,
      Provider<OfflineScormRepository> offlineRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    return new ScormPlayerModule_ProvideScormRepository$lib_releaseFactory(onlineRepositoryProvider, offlineRepositoryProvider, offlineProvider);
  }

  public static ScormRepository provideScormRepository$lib_release(
      OnlineScormRepository onlineRepository, OfflineScormRepository offlineRepository,
      boolean offline) {
    // Turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(ScormPlayerModule.provideScormRepository$lib_release(onlineRepository, offlineRepository, offline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
