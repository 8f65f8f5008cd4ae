/*
 * Fills the injected fields of a LoginActivity after it exists. injectMembers first sets the
 * Android injector through the DaggerAppCompatActivity injector. It then fetches a
 * ConfigRepository from its provider and writes it into the activity's configReporistory field.
 * The static injectConfigReporistory sets that one field on its own.
 */
package com.m360.android.login.ui.login;

import com.m360.android.core.config.core.boundary.ConfigRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ConfigRepository> configReporistoryProvider;

  public LoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConfigRepository> configReporistoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.configReporistoryProvider = configReporistoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConfigRepository> configReporistoryProvider) {
    return new LoginActivity_MembersInjector(androidInjectorProvider, configReporistoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Values are taken from the providers at each injection, so the providers' scope decides
    // whether separate activities receive the same ConfigRepository.
    injectConfigReporistory(instance, configReporistoryProvider.get());
  }

  public static void injectConfigReporistory(LoginActivity instance,
      ConfigRepository configReporistory) {
    // Assigns directly to the field, so configReporistory must be visible from this package and
    // must not be private.
    instance.configReporistory = configReporistory;
  }
}
