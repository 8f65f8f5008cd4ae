/*
 * Supplies a PackageManager to Dagger. get() takes a Context from the stored provider and passes
 * it to providePackageManager, which calls the static DeepLinkModule.providePackageManager and
 * rejects null.
 */
package com.m360.android.navigation.deeplink.di;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Context> contextProvider;

  public DeepLinkModule_ProvidePackageManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // Each call reads the Context provider again and returns whatever the module gives for that
    // Context. Nothing is cached in this factory.
    return providePackageManager(contextProvider.get());
  }

  public static DeepLinkModule_ProvidePackageManagerFactory create(
      Provider<Context> contextProvider) {
    return new DeepLinkModule_ProvidePackageManagerFactory(contextProvider);
  }

  public static PackageManager providePackageManager(Context context) {
    // A null manager from the module throws a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(DeepLinkModule.providePackageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
