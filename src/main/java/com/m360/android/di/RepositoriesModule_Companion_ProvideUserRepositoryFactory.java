/*
 * Supplies UserRepository by taking a NetworkUserRepository from the provider and passing it
 * through RepositoriesModule.Companion.provideUserRepository, whose result must not be null.
 */
package com.m360.android.di;

import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.user.data.api.NetworkUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_Companion_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<NetworkUserRepository> repositoryProvider;

  public RepositoriesModule_Companion_ProvideUserRepositoryFactory(
      Provider<NetworkUserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserRepository get() {
    // Reads the provider anew on each call, so if NetworkUserRepository is unscoped each get() may
    // yield a distinct instance.
    return provideUserRepository(repositoryProvider.get());
  }

  public static RepositoriesModule_Companion_ProvideUserRepositoryFactory create(
      Provider<NetworkUserRepository> repositoryProvider) {
    // create only wraps the provider, and nothing is resolved until get() runs.
    return new RepositoriesModule_Companion_ProvideUserRepositoryFactory(repositoryProvider);
  }

  public static UserRepository provideUserRepository(NetworkUserRepository repository) {
    return Preconditions.checkNotNull(RepositoriesModule.Companion.provideUserRepository( repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
