/*
 * Supplies a PackageManager to Dagger from a Context. get() reads the stored Context provider and
 * goes through providePackageManager, which asks DeepLinkModule.Companion for the manager and
 * rejects null.
 */
package com.m360.android.navigation.deeplink.di;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeepLinkModule_Companion_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Context> contextProvider;

  public DeepLinkModule_Companion_ProvidePackageManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // The Context is fetched on every call and the result is not kept, so each get() asks the
    // module again.
    return providePackageManager(contextProvider.get());
  }

  public static DeepLinkModule_Companion_ProvidePackageManagerFactory create(
      Provider<Context> contextProvider) {
    return new DeepLinkModule_Companion_ProvidePackageManagerFactory(contextProvider);
  }

  public static PackageManager providePackageManager(Context context) {
    // If the module returns null, this throws a NullPointerException with the given message
    // instead of injecting null.
    return Preconditions.checkNotNull(DeepLinkModule.Companion.providePackageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
