/*
 * Injects a CameraFragment's fields through Dagger. injectMembers first gives it a
 * DispatchingAndroidInjector through DaggerFragment's own member injector, then assigns a
 * presenter taken from the second provider. The static create and injectPresenter let a component
 * build this injector or set the presenter directly.
 */
package com.m360.android.navigation.utils.camera.view;

import com.m360.android.navigation.utils.camera.CameraContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CameraContract.Presenter> presenterProvider;

  public CameraFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CameraContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CameraContract.Presenter> presenterProvider) {
    return new CameraFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    // The base-class injection runs before the presenter is set, and each injection calls get() on
    // the providers, so their scoping decides whether instances are shared.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CameraFragment instance, CameraContract.Presenter presenter) {
    // Writes the field directly, so presenter must be visible to this package, and a null argument
    // is stored as is.
    instance.presenter = presenter;
  }
}
