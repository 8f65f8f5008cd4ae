/*
 * Supplies the ScormAttemptRepository binding by resolving a network repository, a second
 * ScormAttemptRepository and an offline flag, then passing all three to
 * ScormPlayerModule.provideScormAttemptRepository$lib_release, which makes the choice. Both
 * repositories are resolved on every get, whichever one the module returns.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.core.boundary.ScormAttemptRepository;
import com.m360.android.scorm.data.api.NetworkScormAttemptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideScormAttemptRepository$lib_releaseFactory implements Factory<ScormAttemptRepository> {
  private final Provider<NetworkScormAttemptRepository> networkRepositoryProvider;

  private final Provider<ScormAttemptRepository> realmRepositoryProvider;

  // This is a boxed flag that get unboxes into the boolean parameter, so a null from this provider
  // throws NullPointerException before the module is reached.
  private final Provider<Boolean> offlineProvider;

  public ScormPlayerModule_ProvideScormAttemptRepository$lib_releaseFactory(
      Provider<NetworkScormAttemptRepository> networkRepositoryProvider,
      Provider<ScormAttemptRepository> realmRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.offlineProvider = offlineProvider;
  }

  @Override
  public ScormAttemptRepository get() {
    // Java evaluates these arguments left to right, so the network provider runs first, then the
    // realm provider, then the flag.
    return provideScormAttemptRepository$lib_release(networkRepositoryProvider.get(), realmRepositoryProvider.get(), offlineProvider.get());
  }

  public static ScormPlayerModule_ProvideScormAttemptRepository$lib_releaseFactory create(
      Provider<NetworkScormAttemptRepository> networkRepositoryProvider,
      Provider<ScormAttemptRepository> realmRepositoryProvider,
      Provider<Boolean> offlineProvider) {
    return new ScormPlayerModule_ProvideScormAttemptRepository$lib_releaseFactory(networkRepositoryProvider, realmRepositoryProvider, offlineProvider);
  }

  public static ScormAttemptRepository provideScormAttemptRepository$lib_release(
      NetworkScormAttemptRepository networkRepository, ScormAttemptRepository realmRepository,
      boolean offline) {
    // Wraps the module call so that a null result throws NullPointerException instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(ScormPlayerModule.provideScormAttemptRepository$lib_release(networkRepository, realmRepository, offline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
