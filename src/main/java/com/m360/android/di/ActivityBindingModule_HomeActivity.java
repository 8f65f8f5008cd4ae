/*
 * Wires HomeActivity into dagger-android: a subcomponent for each injected activity, reached
 * through a factory stored under HomeActivity's class key.
 */
package com.m360.android.di;

import com.m360.android.navigation.home.di.HomeModule;
import com.m360.android.navigation.home.view.HomeActivity;
import com.m360.android.util.di.ActivityModule;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.FragmentManagerActivityModule;
import com.m360.android.util.di.LifecycleBoundScopeModule;
import com.m360.android.util.di.LifecycleOwnerActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for HomeActivity, so each injection of that activity gets its own
 * ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.class
)
public abstract class ActivityBindingModule_HomeActivity {
  private ActivityBindingModule_HomeActivity() {}

  /**
   * The parent component must include this module; otherwise no factory is registered under
   * HomeActivity and its injection has no injector to use.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeActivitySubcomponent.Factory factory);

  /**
   * This graph adds activity, fragment manager and lifecycle owner modules to HomeModule and
   * LifecycleBoundScopeModule; ActivityScoped bindings are shared only within one activity
   * instance.
   */
  @Subcomponent(modules = {HomeModule.class, FragmentManagerActivityModule.class, LifecycleBoundScopeModule.class, LifecycleOwnerActivityModule.class, ActivityModule.class})
  @ActivityScoped
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeActivity> {}
  }
}
