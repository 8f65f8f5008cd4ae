/*
 * Injects an already-created TrueFalseCorrectionFragment with two values, each taken from a
 * Provider at injection time: the Android injector it inherits from DaggerFragment and its own
 * presenter. injectMembers sets the inherited member first, through the DaggerFragment injector,
 * then assigns the presenter field directly, so that field must stay visible from this package.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.view;

import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TrueFalseCorrectionFragment_MembersInjector implements MembersInjector<TrueFalseCorrectionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TrueFalseCorrectionContract.Presenter> presenterProvider;

  public TrueFalseCorrectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TrueFalseCorrectionContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrueFalseCorrectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TrueFalseCorrectionContract.Presenter> presenterProvider) {
    return new TrueFalseCorrectionFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TrueFalseCorrectionFragment instance) {
    // Each call to injectMembers calls get() on both providers again, so whether two injections
    // share one presenter depends on the provider's scope, not on this class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so other injection code can set the presenter without building an injector; it writes
   * the field as given, with no null check.
   */
  public static void injectPresenter(TrueFalseCorrectionFragment instance,
      TrueFalseCorrectionContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
