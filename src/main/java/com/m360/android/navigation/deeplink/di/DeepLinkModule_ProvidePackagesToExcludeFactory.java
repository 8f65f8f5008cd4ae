/*
 * Supplies the list of package names to exclude, taken from the static
 * DeepLinkModule.providePackagesToExclude. The factory has no fields, so create() returns a single
 * shared instance.
 */
package com.m360.android.navigation.deeplink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DeepLinkModule_ProvidePackagesToExcludeFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return providePackagesToExclude();
  }

  public static DeepLinkModule_ProvidePackagesToExcludeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> providePackagesToExclude() {
    return Preconditions.checkNotNull(DeepLinkModule.providePackagesToExclude(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is built the first time create() touches this holder, using the JVM's lazy,
   * thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final DeepLinkModule_ProvidePackagesToExcludeFactory INSTANCE = new DeepLinkModule_ProvidePackagesToExcludeFactory();
  }
}
