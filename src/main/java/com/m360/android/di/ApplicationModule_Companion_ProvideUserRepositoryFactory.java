/*
 * Binds UserRepository to NetworkUserRepository through
 * ApplicationModule.Companion.provideUserRepository. get() resolves the network implementation and
 * returns the Companion method's result after a null check.
 */
package com.m360.android.di;

import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.user.data.api.NetworkUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<NetworkUserRepository> networkUserRepositoryProvider;

  public ApplicationModule_Companion_ProvideUserRepositoryFactory(
      Provider<NetworkUserRepository> networkUserRepositoryProvider) {
    this.networkUserRepositoryProvider = networkUserRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // The network repository is resolved on every call; how long it is reused is decided by the
    // provider's scope, not here.
    return provideUserRepository(networkUserRepositoryProvider.get());
  }

  public static ApplicationModule_Companion_ProvideUserRepositoryFactory create(
      Provider<NetworkUserRepository> networkUserRepositoryProvider) {
    // Creates a new factory around the given provider without resolving it.
    return new ApplicationModule_Companion_ProvideUserRepositoryFactory(networkUserRepositoryProvider);
  }

  public static UserRepository provideUserRepository(NetworkUserRepository networkUserRepository) {
    // checkNotNull turns a null from the Companion method into a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideUserRepository(networkUserRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
