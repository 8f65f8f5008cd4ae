/*
 * Builds a SharedModeRepository for dependency injection out of a network source and a Realm
 * source. Each call to get takes one instance from each of the two providers and passes both to
 * ApplicationModule.provideSharedModeRepository. That result is checked for null before it is
 * returned. The static create and provideSharedModeRepository methods let callers wire the
 * factory, or build a repository directly, without going through get.
 */
package com.m360.android.di;

import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.offline.data.api.NetworkSharedModeSource;
import com.m360.android.core.offline.data.realm.RealmSharedModeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedModeRepositoryFactory implements Factory<SharedModeRepository> {
  private final Provider<NetworkSharedModeSource> networkSourceProvider;

  private final Provider<RealmSharedModeSource> realmSourceProvider;

  public ApplicationModule_ProvideSharedModeRepositoryFactory(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
    this.realmSourceProvider = realmSourceProvider;
  }

  @Override
  public SharedModeRepository get() {
    // The network source is requested before the Realm source on every call, and nothing is cached
    // here. Whether the same sources come back each time depends on the providers passed in.
    return provideSharedModeRepository(networkSourceProvider.get(), realmSourceProvider.get());
  }

  public static ApplicationModule_ProvideSharedModeRepositoryFactory create(
      Provider<NetworkSharedModeSource> networkSourceProvider,
      Provider<RealmSharedModeSource> realmSourceProvider) {
    return new ApplicationModule_ProvideSharedModeRepositoryFactory(networkSourceProvider, realmSourceProvider);
  }

  public static SharedModeRepository provideSharedModeRepository(
      NetworkSharedModeSource networkSource, RealmSharedModeSource realmSource) {
    // A null from the module method is not returned: checkNotNull throws a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(ApplicationModule.provideSharedModeRepository(networkSource, realmSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
