/*
 * Registers a dagger-android injector for GroupActivity by binding its subcomponent factory into
 * the class-keyed injector map.
 */
package com.m360.android.di;

import com.m360.android.navigation.groups.detailed.di.GroupModule;
import com.m360.android.navigation.groups.detailed.view.GroupActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for GroupActivity, so each injection of that activity gets its own
 * ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_GroupActivity.GroupActivitySubcomponent.class
)
public abstract class ActivityBindingModule_GroupActivity {
  private ActivityBindingModule_GroupActivity() {}

  /**
   * Binding the factory into the map under GroupActivity lets the dispatching injector create a
   * subcomponent for each activity it injects.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupActivitySubcomponent.Factory factory);

  /**
   * Each subcomponent combines GroupModule and LifecycleBoundScopeModule under ActivityScoped, so
   * scoped objects are shared within one activity's graph but not across activities.
   */
  @Subcomponent(modules = {GroupModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface GroupActivitySubcomponent extends AndroidInjector<GroupActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupActivity> {}
  }
}
