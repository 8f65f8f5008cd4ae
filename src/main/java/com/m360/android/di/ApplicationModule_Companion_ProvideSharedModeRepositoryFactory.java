/*
 * Produces the SharedModeRepository from two sources, one network-backed and one Realm-backed,
 * which the Companion's provideSharedModeRepository combines. The factory keeps one provider per
 * source. On each get() it resolves both, network first and then Realm, and passes them to the
 * Companion in that order.
 */
package com.m360.android.di;

import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.offline.data.api.NetworkSharedModeSource;
import com.m360.android.core.offline.data.realm.RealmSharedModeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideSharedModeRepositoryFactory implements Factory<SharedModeRepository> {
  /**
   * The network and Realm source providers are set once in the constructor and read only by get().
   */
  private final Provider<NetworkSharedModeSource> networkSourceProvider;

  private final Provider<RealmSharedModeSource> realmSourceProvider;

  public ApplicationModule_Companion_ProvideSharedModeRepositoryFactory(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
    this.realmSourceProvider = realmSourceProvider;
  }

  @Override
  public SharedModeRepository get() {
    // Java evaluates arguments before the call, so both sources are resolved even if the Companion
    // method ends up using only one. A failure in either provider stops the repository from being
    // built.
    return provideSharedModeRepository(networkSourceProvider.get(), realmSourceProvider.get());
  }

  public static ApplicationModule_Companion_ProvideSharedModeRepositoryFactory create(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    // Argument order matters: the network provider comes first and the Realm provider second,
    // matching the constructor.
    return new ApplicationModule_Companion_ProvideSharedModeRepositoryFactory(networkSourceProvider, realmSourceProvider);
  }

  public static SharedModeRepository provideSharedModeRepository(
      NetworkSharedModeSource networkSource, RealmSharedModeSource realmSource) {
    // A null result raises a NullPointerException with this message rather than reaching any
    // caller.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideSharedModeRepository(networkSource, realmSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
