/*
 * Keeps one provider per injected field. injectMembers asks each provider for a value and writes
 * it into the given activity: first the Android injector, which the dagger-android base class
 * needs, then the presenter.
 */
package com.m360.android.navigation.program.members.view;

import com.m360.android.navigation.user.members.MemberListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the injected fields of a ProgramMemberListActivity after it is created; the activity cannot take
 * constructor arguments, so its dependencies arrive as field writes.
 */
public final class ProgramMemberListActivity_MembersInjector implements MembersInjector<ProgramMemberListActivity> {
  /**
   * Providers rather than values are held, so every injectMembers call asks again, and the
   * binding's scope decides whether instances are shared.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MemberListContract.Presenter> presenterProvider;

  public ProgramMemberListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MemberListContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ProgramMemberListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MemberListContract.Presenter> presenterProvider) {
    return new ProgramMemberListActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProgramMemberListActivity instance) {
    // The androidInjector field belongs to the DaggerAppCompatActivity base, so that base's own
    // injector helper writes it; this class only writes the presenter.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the field this method writes. The direct assignment needs that field to
   * be visible from this package.
   */
  @InjectedFieldSignature("com.m360.android.navigation.program.members.view.ProgramMemberListActivity.presenter")
  public static void injectPresenter(ProgramMemberListActivity instance, MemberListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
