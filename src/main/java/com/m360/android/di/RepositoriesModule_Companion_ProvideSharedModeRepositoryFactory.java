/*
 * Builds the SharedModeRepository binding from two sources, a network one and a Realm one, each
 * taken from its own provider, and hands both to
 * RepositoriesModule.Companion.provideSharedModeRepository. The result is null-checked before it
 * is returned, and the factory keeps no state beyond the two providers.
 */
package com.m360.android.di;

import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.offline.data.api.NetworkSharedModeSource;
import com.m360.android.core.offline.data.realm.RealmSharedModeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_Companion_ProvideSharedModeRepositoryFactory implements Factory<SharedModeRepository> {
  private final Provider<NetworkSharedModeSource> networkSourceProvider;

  private final Provider<RealmSharedModeSource> realmSourceProvider;

  public RepositoriesModule_Companion_ProvideSharedModeRepositoryFactory(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
    this.realmSourceProvider = realmSourceProvider;
  }

  @Override
  public SharedModeRepository get() {
    // Both providers are queried on every get(), network first and then Realm. The argument order
    // must match the module method's parameters.
    return provideSharedModeRepository(networkSourceProvider.get(), realmSourceProvider.get());
  }

  public static RepositoriesModule_Companion_ProvideSharedModeRepositoryFactory create(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    return new RepositoriesModule_Companion_ProvideSharedModeRepositoryFactory(networkSourceProvider, realmSourceProvider);
  }

  public static SharedModeRepository provideSharedModeRepository(
      NetworkSharedModeSource networkSource, RealmSharedModeSource realmSource) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(RepositoriesModule.Companion.provideSharedModeRepository( networkSource, realmSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
