/*
 * Connects GroupMemberListActivity to dagger-android: the activity's class keys a factory that
 * builds a new subcomponent each time an instance is injected.
 */
package com.m360.android.di;

import com.m360.android.navigation.groups.members.di.GroupMemberListModule;
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for GroupMemberListActivity, so each injection of that activity gets its
 * own ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent.class
)
public abstract class ActivityBindingModule_GroupMemberListActivity {
  /**
   * Never instantiated; Dagger only reads its annotations.
   */
  private ActivityBindingModule_GroupMemberListActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GroupMemberListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupMemberListActivitySubcomponent.Factory factory);

  /**
   * GroupMemberListModule and LifecycleBoundScopeModule make up the graph, and ActivityScoped
   * bindings get one instance per subcomponent.
   */
  @Subcomponent(modules = {GroupMemberListModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface GroupMemberListActivitySubcomponent extends AndroidInjector<GroupMemberListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupMemberListActivity> {}
  }
}
