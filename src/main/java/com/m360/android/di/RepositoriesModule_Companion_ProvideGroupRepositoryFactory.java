/*
 * Binds GroupRepository to the NetworkGroupRepository instance from its provider, routed through
 * RepositoriesModule.Companion.provideGroupRepository and a non-null check.
 */
package com.m360.android.di;

import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.group.data.api.NetworkGroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_Companion_ProvideGroupRepositoryFactory implements Factory<GroupRepository> {
  private final Provider<NetworkGroupRepository> repositoryProvider;

  public RepositoriesModule_Companion_ProvideGroupRepositoryFactory(
      Provider<NetworkGroupRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GroupRepository get() {
    // Delegates to the static method so other code can build the value without holding a factory
    // object.
    return provideGroupRepository(repositoryProvider.get());
  }

  public static RepositoriesModule_Companion_ProvideGroupRepositoryFactory create(
      Provider<NetworkGroupRepository> repositoryProvider) {
    return new RepositoriesModule_Companion_ProvideGroupRepositoryFactory(repositoryProvider);
  }

  public static GroupRepository provideGroupRepository(NetworkGroupRepository repository) {
    // A null result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(RepositoriesModule.Companion.provideGroupRepository( repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
