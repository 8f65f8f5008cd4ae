/*
 * Injects the dependencies of a CourseEndFragment. injectMembers resolves one value from each
 * stored provider and first hands the Android injector to the dagger.android support helper, then
 * writes the course-end presenter into the fragment. The providers are only resolved inside
 * injectMembers, so building this object does no lookups.
 */
package com.m360.android.player.courseelements.ui.end.view;

import com.m360.android.player.courseelements.ui.end.CourseEndContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CourseEndFragment_MembersInjector implements MembersInjector<CourseEndFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CourseEndContract.Presenter> presenterProvider;

  public CourseEndFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CourseEndContract.Presenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * This static entry point is equivalent to the constructor. It stores both providers without
   * calling get on either.
   */
  public static MembersInjector<CourseEndFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CourseEndContract.Presenter> presenterProvider) {
    return new CourseEndFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CourseEndFragment instance) {
    // The superclass member is filled before the presenter, so the fragment's own field is set
    // after the base fragment's injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This assigns the field directly, so presenter must stay visible to this package and must not
   * be made private.
   */
  public static void injectPresenter(CourseEndFragment instance,
      CourseEndContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
