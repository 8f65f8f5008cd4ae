/*
 * Registers UserListActivity with dagger.android, pairing it with a subcomponent that adds
 * UserListModule and LifecycleBoundScopeModule. When the activity requests injection, its factory
 * is found by class and a subcomponent built around that instance fills its fields.
 */
package com.m360.android.di;

import com.m360.android.navigation.user.list.di.UserListModule;
import com.m360.android.navigation.user.list.view.UserListActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for UserListActivity, so each injection of that activity gets its own
 * ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_UserListActivity.UserListActivitySubcomponent.class
)
public abstract class ActivityBindingModule_UserListActivity {
  private ActivityBindingModule_UserListActivity() {}

  /**
   * Each activity gets one entry, so a duplicate key for UserListActivity elsewhere makes the
   * graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(UserListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserListActivitySubcomponent.Factory factory);

  /**
   * A new subcomponent is built per injection, so ActivityScoped bindings from these modules are
   * never shared between two UserListActivity instances.
   */
  @Subcomponent(modules = {UserListModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface UserListActivitySubcomponent extends AndroidInjector<UserListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserListActivity> {}
  }
}
