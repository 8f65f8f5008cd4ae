/*
 * Injects a MyProgramsFragment's dependencies through Dagger. create or the constructor stores two
 * providers. injectMembers takes one value from each and writes them onto the fragment: first the
 * Android injector held by its DaggerFragment base, then the presenter field.
 */
package com.m360.android.navigation.myprograms.view;

import com.m360.android.navigation.myprograms.MyProgramsContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MyProgramsFragment_MembersInjector implements MembersInjector<MyProgramsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MyProgramsContract.Presenter> presenterProvider;

  public MyProgramsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProgramsContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyProgramsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProgramsContract.Presenter> presenterProvider) {
    return new MyProgramsFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyProgramsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The presenter comes from its provider on each injection, so whether fragments share one
    // presenter depends on that provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must be visible from this package; callers can also
   * pass a presenter here without going through a provider.
   */
  public static void injectPresenter(MyProgramsFragment instance,
      MyProgramsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
