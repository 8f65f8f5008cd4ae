/*
 * Exposes an offline flag as a Dagger Boolean binding, computed from a CourseLauncherFragment by
 * CourseLauncherModule.Companion.provideOffline.
 */
package com.m360.android.navigation.player.ui.launcher.di;

import com.m360.android.navigation.player.ui.launcher.view.CourseLauncherFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseLauncherModule_Companion_ProvideOfflineFactory implements Factory<Boolean> {
  private final Provider<CourseLauncherFragment> fragmentProvider;

  public CourseLauncherModule_Companion_ProvideOfflineFactory(
      Provider<CourseLauncherFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // Each call fetches the fragment and recomputes the flag. The primitive result is autoboxed
    // into a Boolean, so get() never returns null.
    return provideOffline(fragmentProvider.get());
  }

  public static CourseLauncherModule_Companion_ProvideOfflineFactory create(
      Provider<CourseLauncherFragment> fragmentProvider) {
    return new CourseLauncherModule_Companion_ProvideOfflineFactory(fragmentProvider);
  }

  /**
   * Needs no null check because the module returns a primitive boolean.
   */
  public static boolean provideOffline(CourseLauncherFragment fragment) {
    return CourseLauncherModule.Companion.provideOffline(fragment);
  }
}
