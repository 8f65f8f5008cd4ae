/*
 * Registers ProgramMemberListActivity with dagger.android and gives it a subcomponent that adds
 * ProgramMemberListModule and LifecycleBoundScopeModule. The class-keyed factory entry is found
 * when the activity requests injection, and a new subcomponent holding that activity instance then
 * fills its fields.
 */
package com.m360.android.di;

import com.m360.android.navigation.program.members.di.ProgramMemberListModule;
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for ProgramMemberListActivity, so each injection of that activity gets
 * its own ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent.class
)
public abstract class ActivityBindingModule_ProgramMemberListActivity {
  private ActivityBindingModule_ProgramMemberListActivity() {}

  /**
   * An activity class missing from this map cannot be injected this way, so the key must match
   * ProgramMemberListActivity exactly.
   */
  @Binds
  @IntoMap
  @ClassKey(ProgramMemberListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProgramMemberListActivitySubcomponent.Factory factory);

  /**
   * The module bindings are visible only inside this subcomponent, and ActivityScoped ones are
   * created once per activity instance and dropped with it.
   */
  @Subcomponent(modules = {ProgramMemberListModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface ProgramMemberListActivitySubcomponent extends AndroidInjector<ProgramMemberListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProgramMemberListActivity> {}
  }
}
