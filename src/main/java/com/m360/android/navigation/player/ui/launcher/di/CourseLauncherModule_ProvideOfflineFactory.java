/*
 * Provides an offline Boolean binding by asking the static CourseLauncherModule.provideOffline
 * about a CourseLauncherFragment.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.navigation.player.ui.launcher.view.CourseLauncherFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseLauncherModule_ProvideOfflineFactory implements Factory<Boolean> {
  private final Provider<CourseLauncherFragment> fragmentProvider;

  public CourseLauncherModule_ProvideOfflineFactory(
      Provider<CourseLauncherFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // The fragment is fetched and the flag recomputed on each call. Autoboxing the primitive
    // result means get() never returns null.
    return provideOffline(fragmentProvider.get());
  }

  public static CourseLauncherModule_ProvideOfflineFactory create(
      Provider<CourseLauncherFragment> fragmentProvider) {
    return new CourseLauncherModule_ProvideOfflineFactory(fragmentProvider);
  }

  /**
   * Needs no null check because the module returns a primitive boolean.
   */
  public static boolean provideOffline(CourseLauncherFragment fragment) {
    return CourseLauncherModule.provideOffline(fragment);
  }
}
