/*
 * Supplies a UserRepository for dependency injection. On each get call it takes a
 * NetworkUserRepository from its provider, hands it to ApplicationModule.provideUserRepository and
 * rejects a null result.
 */
package com.m360.android.di;

import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.user.data.api.NetworkUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(
      Provider<NetworkUserRepository> networkUserRepositoryProvider) {
    this.networkUserRepositoryProvider = networkUserRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // One NetworkUserRepository is requested from the provider per call, and no repository is kept
    // between calls.
    return provideUserRepository(networkUserRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideUserRepositoryFactory create(
      Provider<NetworkUserRepository> networkUserRepositoryProvider) {
    return new ApplicationModule_ProvideUserRepositoryFactory(networkUserRepositoryProvider);
  }

  public static UserRepository provideUserRepository(NetworkUserRepository networkUserRepository) {
    // A null result from the module method fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(ApplicationModule.provideUserRepository(networkUserRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
