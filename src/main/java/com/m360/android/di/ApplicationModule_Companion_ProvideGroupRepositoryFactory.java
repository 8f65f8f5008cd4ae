/*
 * Binds GroupRepository to a network-backed implementation. get() resolves NetworkGroupRepository
 * and hands it to ApplicationModule.Companion.provideGroupRepository, whose non-null result
 * becomes the injected GroupRepository.
 */
package com.m360.android.di;

import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.group.data.api.NetworkGroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideGroupRepositoryFactory implements Factory<GroupRepository> {
  private final Provider<NetworkGroupRepository> networkGroupRepositoryProvider;

  public ApplicationModule_Companion_ProvideGroupRepositoryFactory(
      Provider<NetworkGroupRepository> networkGroupRepositoryProvider) {
    this.networkGroupRepositoryProvider = networkGroupRepositoryProvider;
  }

  @Override
  public GroupRepository get() {
    // The network repository is resolved again on each get(), so its reuse depends on that
    // provider's scope.
    return provideGroupRepository(networkGroupRepositoryProvider.get());
  }

  public static ApplicationModule_Companion_ProvideGroupRepositoryFactory create(
      Provider<NetworkGroupRepository> networkGroupRepositoryProvider) {
    return new ApplicationModule_Companion_ProvideGroupRepositoryFactory(networkGroupRepositoryProvider);
  }

  public static GroupRepository provideGroupRepository(
      NetworkGroupRepository networkGroupRepository) {
    // A null from the Companion method fails here with a NullPointerException carrying this
    // message instead of being injected.
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideGroupRepository(networkGroupRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
