/*
 * Fills the injected fields of a ProgramDetailsFragment that already exists. injectMembers reads
 * one value from each of five providers and writes them in a fixed order: first the Android
 * injector through DaggerFragment's injector, then the presenter, player factory, image manager
 * factory and adapter. The static inject methods each assign one field directly, so those fields
 * cannot be private.
 */
package com.m360.android.navigation.program.details.view;

import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.navigation.player.ui.module.PlayerFactory;
import com.m360.android.navigation.program.details.ProgramDetailsContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ProgramDetailsFragment_MembersInjector implements MembersInjector<ProgramDetailsFragment> {
  /**
   * Feeds the DaggerFragment base class rather than a field declared on ProgramDetailsFragment
   * itself.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ProgramDetailsContract.Presenter> presenterProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  private final Provider<ProgramDetailsAdapter> adapterProvider;

  public ProgramDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramDetailsContract.Presenter> presenterProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<ProgramDetailsAdapter> adapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ProgramDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramDetailsContract.Presenter> presenterProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<ProgramDetailsAdapter> adapterProvider) {
    return new ProgramDetailsFragment_MembersInjector(androidInjectorProvider, presenterProvider, playerFactoryProvider, imageManagerFactoryProvider, adapterProvider);
  }

  /**
   * This runs on an instance that has already been constructed, so the fields it sets are unset in
   * the constructor and only usable after injection.
   */
  @Override
  public void injectMembers(ProgramDetailsFragment instance) {
    // The base-class injector is set before the fragment's own fields, through the same helper
    // that DaggerFragment injection uses.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPlayerFactory(instance, playerFactoryProvider.get());
    injectImageManagerFactory(instance, imageManagerFactoryProvider.get());
    // The adapter provider is read again for each fragment injected, so whether two fragments
    // share one adapter depends on that provider's scope.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(ProgramDetailsFragment instance,
      ProgramDetailsContract.Presenter presenter) {
    // Plain field writes with no checks: whatever the provider returned is stored as is, and
    // calling a setter again overwrites the earlier value.
    instance.presenter = presenter;
  }

  public static void injectPlayerFactory(ProgramDetailsFragment instance,
      PlayerFactory playerFactory) {
    instance.playerFactory = playerFactory;
  }

  public static void injectImageManagerFactory(ProgramDetailsFragment instance,
      ImageManagerFactory imageManagerFactory) {
    instance.imageManagerFactory = imageManagerFactory;
  }

  public static void injectAdapter(ProgramDetailsFragment instance, ProgramDetailsAdapter adapter) {
    instance.adapter = adapter;
  }
}
