/*
 * Fills the injectable fields of an already constructed CourseLauncherFragment with a presenter, a
 * resources repository and an Api client, each taken from its own Provider. injectMembers draws
 * one value per provider and delegates to the static inject methods. Those methods can also be
 * called alone to set a single field.
 */
package com.m360.android.navigation.player.ui.launcher.view;

import com.m360.android.core.network.api.Api;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.navigation.player.ui.launcher.CourseLauncherContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseLauncherFragment_MembersInjector implements MembersInjector<CourseLauncherFragment> {
  private final Provider<CourseLauncherContract.Presenter> presenterProvider;

  private final Provider<ResourcesRepository> stringsProvider;

  private final Provider<Api> apiProvider;

  public CourseLauncherFragment_MembersInjector(
      Provider<CourseLauncherContract.Presenter> presenterProvider,
      Provider<ResourcesRepository> stringsProvider, Provider<Api> apiProvider) {
    this.presenterProvider = presenterProvider;
    this.stringsProvider = stringsProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CourseLauncherFragment> create(
      Provider<CourseLauncherContract.Presenter> presenterProvider,
      Provider<ResourcesRepository> stringsProvider, Provider<Api> apiProvider) {
    return new CourseLauncherFragment_MembersInjector(presenterProvider, stringsProvider, apiProvider);
  }

  @Override
  public void injectMembers(CourseLauncherFragment instance) {
    // Fields are set in the order presenter, strings, api. Each provider is asked once per
    // fragment, so injecting the same fragment twice replaces all three values.
    injectPresenter(instance, presenterProvider.get());
    injectStrings(instance, stringsProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Writes the fragment's field directly, which compiles only while that field is not private.
   */
  public static void injectPresenter(CourseLauncherFragment instance,
      CourseLauncherContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStrings(CourseLauncherFragment instance, ResourcesRepository strings) {
    instance.strings = strings;
  }

  /**
   * A null api argument is stored as is; nothing here checks it.
   */
  public static void injectApi(CourseLauncherFragment instance, Api api) {
    instance.api = api;
  }
}
