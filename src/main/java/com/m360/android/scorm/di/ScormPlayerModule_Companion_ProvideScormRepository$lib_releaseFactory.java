/*
 * Dagger factory for the ScormRepository binding: get() resolves the online repository, the
 * offline repository and the offline flag, then calls
 * ScormPlayerModule.Companion.provideScormRepository$lib_release to produce the result. Both
 * repositories are resolved on every call whatever the flag, so resolving each must succeed in
 * both modes for get() to return. A null result from the module method becomes a
 * NullPointerException with the shown message.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.core.boundary.ScormRepository;
import com.m360.android.scorm.data.resource.OfflineScormRepository;
import com.m360.android.scorm.data.resource.OnlineScormRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_Companion_ProvideScormRepository$lib_releaseFactory implements Factory<ScormRepository> {
  private final Provider<OnlineScormRepository> onlineRepositoryProvider;

  private final Provider<OfflineScormRepository> offlineRepositoryProvider;

  /**
   * Boxed flag from the graph, unboxed when get() passes it on; a null value throws
   * NullPointerException there.
   */
  private final Provider<Boolean> offlineProvider;

  public ScormPlayerModule_Companion_ProvideScormRepository$lib_releaseFactory(
      Provider<OnlineScormRepository> onlineRepositoryProvider,
      Provider<OfflineScormRepository> offlineRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    this.onlineRepositoryProvider = onlineRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.offlineProvider = offlineProvider;
  }

  @Override
  public ScormRepository get() {
    return provideScormRepository$lib_release(onlineRepositoryProvider.get(), offlineRepositoryProvider.get(), offlineProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideScormRepository$lib_releaseFactory create(
      Provider<OnlineScormRepository> onlineRepositoryProvider,
      Provider<OfflineScormRepository> offlineRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    return new ScormPlayerModule_Companion_ProvideScormRepository$lib_releaseFactory(onlineRepositoryProvider, offlineRepositoryProvider, offlineProvider);
  }

  public static ScormRepository provideScormRepository$lib_release(
      OnlineScormRepository onlineRepository, OfflineScormRepository offlineRepository,
      boolean offline) {
    // With offline true, the module method still receives both repositories along with the flag;
    // which repository is used is decided inside that method.
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideScormRepository$lib_release(onlineRepository, offlineRepository, offline),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
