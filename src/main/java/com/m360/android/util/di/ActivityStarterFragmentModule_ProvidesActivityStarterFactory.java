/*
 * Produces an ActivityForResultStarter from an AndroidX Fragment, the Fragment counterpart of the
 * Activity-based factory. It keeps an ActivityStarterFragmentModule instance and invokes its
 * providesActivityStarter. get() reads the Fragment provider on every call and passes the fragment
 * through the static helper, which refuses a null result.
 */
package com.m360.android.util.di;

import androidx.fragment.app.Fragment;

import com.m360.android.util.ActivityForResultStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityStarterFragmentModule_ProvidesActivityStarterFactory implements Factory<ActivityForResultStarter> {
  /**
   * Kept because providesActivityStarter is called on the module object, not statically.
   */
  private final ActivityStarterFragmentModule module;

  private final Provider<Fragment> starterProvider;

  public ActivityStarterFragmentModule_ProvidesActivityStarterFactory(
      ActivityStarterFragmentModule module, Provider<Fragment> starterProvider) {
    this.module = module;
    this.starterProvider = starterProvider;
  }

  @Override
  public ActivityForResultStarter get() {
    // The Fragment is fetched at call time, so the starter is tied to the fragment current when
    // get() runs.
    return providesActivityStarter(module, starterProvider.get());
  }

  public static ActivityStarterFragmentModule_ProvidesActivityStarterFactory create(
      ActivityStarterFragmentModule module, Provider<Fragment> starterProvider) {
    return new ActivityStarterFragmentModule_ProvidesActivityStarterFactory(module, starterProvider);
  }

  public static ActivityForResultStarter providesActivityStarter(
      ActivityStarterFragmentModule instance, Fragment starter) {
    // checkNotNull turns a null starter into a NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(instance.providesActivityStarter(starter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
