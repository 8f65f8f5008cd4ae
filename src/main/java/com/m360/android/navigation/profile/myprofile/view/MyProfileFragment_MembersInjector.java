/*
 * Fills the injectable fields of an existing MyProfileFragment: first the Android injector,
 * through the DaggerFragment support injector, then the profile presenter.
 */
package com.m360.android.navigation.profile.myprofile.view;

import com.m360.android.navigation.profile.myprofile.MyProfileContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MyProfileContract.Presenter> presenterProvider;

  public MyProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyProfileFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider) {
    return new MyProfileFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // The inherited injector is set before the fragment's own field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyProfileFragment instance,
      MyProfileContract.Presenter presenter) {
    // This assignment requires presenter to be a non-private field reachable from this package, so
    // making it private or moving the class breaks it. Each injectMembers call replaces any
    // earlier presenter with whatever the provider returns at that moment.
    instance.presenter = presenter;
  }
}
