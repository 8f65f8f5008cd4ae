/*
 * Supplies the list of package names to exclude, taken from DeepLinkModule.Companion with no
 * inputs. The factory holds no state, so create() always hands out one shared instance.
 */
package com.m360.android.navigation.deeplink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DeepLinkModule_Companion_ProvidePackagesToExcludeFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return providePackagesToExclude();
  }

  public static DeepLinkModule_Companion_ProvidePackagesToExcludeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> providePackagesToExclude() {
    return Preconditions.checkNotNull(DeepLinkModule.Companion.providePackagesToExclude(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class delays building INSTANCE until create() first touches it, relying on the
   * JVM's lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final DeepLinkModule_Companion_ProvidePackagesToExcludeFactory INSTANCE = new DeepLinkModule_Companion_ProvidePackagesToExcludeFactory();
  }
}
