/*
 * Writes a program modules activity's dependencies from its providers: injectMembers pulls the
 * Android injector for the dagger-android base, then the presenter, and stores each in its field.
 */
package com.m360.android.navigation.program.modules.view;

import com.m360.android.navigation.program.modules.ProgramModulesContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the injected fields of a ProgramModulesActivity after it is created; the activity cannot take
 * constructor arguments, so its dependencies arrive as field writes.
 */
public final class ProgramModulesActivity_MembersInjector implements MembersInjector<ProgramModulesActivity> {
  /**
   * Each get() call on these providers runs when injectMembers runs, not at construction, so
   * building the injector creates no dependencies.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ProgramModulesContract.Presenter> presenterProvider;

  public ProgramModulesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramModulesContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory, equal to calling the constructor.
   */
  public static MembersInjector<ProgramModulesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ProgramModulesContract.Presenter> presenterProvider) {
    return new ProgramModulesActivity_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProgramModulesActivity instance) {
    // The base class's injector helper sets the inherited androidInjector field; only the
    // presenter field is written by this class.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation records which field is written. Direct assignment needs the presenter field to
   * be reachable from this package rather than private.
   */
  @InjectedFieldSignature("com.m360.android.navigation.program.modules.view.ProgramModulesActivity.presenter")
  public static void injectPresenter(ProgramModulesActivity instance, ProgramModulesContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
