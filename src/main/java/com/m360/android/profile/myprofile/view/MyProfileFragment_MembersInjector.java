/*
 * Fills the injectable fields of a MyProfileFragment that already exists; it does not create the
 * fragment. injectMembers first sets the DispatchingAndroidInjector through the DaggerFragment
 * injector, then sets the presenter, the config repository and the debug repository from their
 * providers. The static inject methods assign fields directly, so those fields must be non-private
 * and reachable from this package. Each method can also be called on its own to set a single
 * field.
 */
package com.m360.android.profile.myprofile.view;

import com.m360.android.core.config.core.boundary.ConfigRepository;
import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.profile.myprofile.MyProfileContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  /**
   * The androidInjectorProvider feeds the superclass injector and is not a field of
   * MyProfileFragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MyProfileContract.Presenter> presenterProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<DebugRepository> debugRepositoryProvider;

  public MyProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  public static MembersInjector<MyProfileFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    return new MyProfileFragment_MembersInjector(androidInjectorProvider, presenterProvider, configRepositoryProvider, debugRepositoryProvider);
  }

  /**
   * Every call resolves each provider again and overwrites any values already set. The
   * superclass's AndroidInjector is set first, then this class's three fields, following the class
   * hierarchy.
   */
  @Override
  public void injectMembers(MyProfileFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
    injectDebugRepository(instance, debugRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so whatever the provider returned is stored
   * unchanged.
   */
  public static void injectPresenter(MyProfileFragment instance,
      MyProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectConfigRepository(MyProfileFragment instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectDebugRepository(MyProfileFragment instance,
      DebugRepository debugRepository) {
    instance.debugRepository = debugRepository;
  }
}
