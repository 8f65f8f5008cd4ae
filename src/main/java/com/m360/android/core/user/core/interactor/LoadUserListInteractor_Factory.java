/*
 * Creates LoadUserListInteractor objects for Dagger, each built around the UserRepository that the
 * stored provider returns when get() is called.
 */
package com.m360.android.core.user.core.interactor;

import com.m360.mobile.user.core.boundary.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadUserListInteractor_Factory implements Factory<LoadUserListInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LoadUserListInteractor_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns a new interactor on every call; whether the repository it receives is shared depends
   * on the provider's own scoping.
   */
  @Override
  public LoadUserListInteractor get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static LoadUserListInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new LoadUserListInteractor_Factory(userRepositoryProvider);
  }

  /**
   * Takes no provider, so a caller that already holds a UserRepository can build the interactor in
   * one step.
   */
  public static LoadUserListInteractor newInstance(UserRepository userRepository) {
    return new LoadUserListInteractor(userRepository);
  }
}
