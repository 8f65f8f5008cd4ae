/*
 * Creates ReactedUsersListsMapper objects, each wrapping one ReactedUsersListMapper obtained from
 * the stored provider.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactedUsersListsMapper_Factory implements Factory<ReactedUsersListsMapper> {
  private final Provider<ReactedUsersListMapper> listMapperProvider;

  public ReactedUsersListsMapper_Factory(Provider<ReactedUsersListMapper> listMapperProvider) {
    this.listMapperProvider = listMapperProvider;
  }

  @Override
  public ReactedUsersListsMapper get() {
    // A fresh outer mapper is built on every call. The inner list mapper it receives depends on
    // what the provider returns.
    return newInstance(listMapperProvider.get());
  }

  public static ReactedUsersListsMapper_Factory create(
      Provider<ReactedUsersListMapper> listMapperProvider) {
    return new ReactedUsersListsMapper_Factory(listMapperProvider);
  }

  /**
   * Direct construction without a Provider.
   */
  public static ReactedUsersListsMapper newInstance(ReactedUsersListMapper listMapper) {
    return new ReactedUsersListsMapper(listMapper);
  }
}
