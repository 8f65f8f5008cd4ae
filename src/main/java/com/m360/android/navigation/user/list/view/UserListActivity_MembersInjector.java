/*
 * Fills a user list activity's injected fields. injectMembers reads the Android injector and the
 * presenter from their providers once per call and assigns them, the base-class field first and
 * the presenter second.
 */
package com.m360.android.navigation.user.list.view;

import com.m360.android.ui.user.list.UserListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the injected fields of a UserListActivity after it is created; the activity cannot take
 * constructor arguments, so its dependencies arrive as field writes.
 */
public final class UserListActivity_MembersInjector implements MembersInjector<UserListActivity> {
  /**
   * Held as providers, so nothing is obtained until injectMembers runs, and each run obtains
   * values anew.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UserListContract.Presenter> presenterProvider;

  public UserListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserListContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory, equivalent to the constructor.
   */
  public static MembersInjector<UserListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserListContract.Presenter> presenterProvider) {
    return new UserListActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserListActivity instance) {
    // androidInjector is declared by DaggerAppCompatActivity, so the base class's own helper
    // writes it.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the field written below. The assignment compiles only while the presenter
   * field stays visible to this package.
   */
  @InjectedFieldSignature("com.m360.android.navigation.user.list.view.UserListActivity.presenter")
  public static void injectPresenter(UserListActivity instance, UserListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
