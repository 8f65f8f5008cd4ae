/*
 * Binds GroupRepository to NetworkGroupRepository by calling provideGroupRepository directly on
 * ApplicationModule. get() resolves the network implementation, passes it through that method and
 * null-checks the result before returning it.
 */
package com.m360.android.di;

import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.group.data.api.NetworkGroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGroupRepositoryFactory implements Factory<GroupRepository> {
  private final Provider<NetworkGroupRepository> networkGroupRepositoryProvider;

  public ApplicationModule_ProvideGroupRepositoryFactory(
      Provider<NetworkGroupRepository> networkGroupRepositoryProvider) {
    this.networkGroupRepositoryProvider = networkGroupRepositoryProvider;
  }

  @Override
  public GroupRepository get() {
    // The network repository is fetched from its provider on every get(), so sharing depends on
    // that provider's scope.
    return provideGroupRepository(networkGroupRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideGroupRepositoryFactory create(
      Provider<NetworkGroupRepository> networkGroupRepositoryProvider) {
    // Builds a new factory around the given provider without resolving it.
    return new ApplicationModule_ProvideGroupRepositoryFactory(networkGroupRepositoryProvider);
  }

  public static GroupRepository provideGroupRepository(
      NetworkGroupRepository networkGroupRepository) {
    // A null return from the module method fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(ApplicationModule.provideGroupRepository(networkGroupRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
