/*
 * Dagger factory for LoadDetailedUserInteractor, which depends only on the user repository. Each
 * get call resolves the provider and builds a new interactor through newInstance.
 */
package com.m360.android.core.user.core.interactor;

import com.m360.android.core.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadDetailedUserInteractor_Factory implements Factory<LoadDetailedUserInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LoadDetailedUserInteractor_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoadDetailedUserInteractor get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static LoadDetailedUserInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new LoadDetailedUserInteractor_Factory(userRepositoryProvider);
  }

  /**
   * Constructor path shared by get and by callers that already hold a UserRepository.
   */
  public static LoadDetailedUserInteractor newInstance(UserRepository userRepository) {
    return new LoadDetailedUserInteractor(userRepository);
  }
}
