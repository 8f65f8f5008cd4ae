/*
 * Registers ProgramModulesActivity with dagger.android, even though the enclosing module and file
 * carry the ProgramCourses name. Its subcomponent combines four modules with the parent graph.
 * Each injection of the activity looks up the factory by class, builds a subcomponent bound to
 * that activity, and fills its fields from it.
 */
package com.m360.android.di;

import com.m360.android.navigation.program.modules.di.ProgramModulesModule;
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity;
import com.m360.android.util.di.ActivityContextModule;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;
import com.m360.android.util.di.LifecycleOwnerActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for ProgramModulesActivity, so each injection of that activity gets its
 * own ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent.class
)
public abstract class ActivityBindingModule_ProgramCoursesActivity {
  private ActivityBindingModule_ProgramCoursesActivity() {}

  /**
   * The ClassKey, not the module's name, decides which activity this entry serves: here it is
   * ProgramModulesActivity.
   */
  @Binds
  @IntoMap
  @ClassKey(ProgramModulesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProgramModulesActivitySubcomponent.Factory factory);

  /**
   * The four modules are installed together in one graph, so each type may be bound only once
   * across them and the parent, or the graph fails to build.
   */
  @Subcomponent(modules = {ProgramModulesModule.class, LifecycleOwnerActivityModule.class, ActivityContextModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface ProgramModulesActivitySubcomponent extends AndroidInjector<ProgramModulesActivity> {
    // create(activity) is what the map entry calls; the activity passed in becomes a binding
    // available to the listed modules.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProgramModulesActivity> {}
  }
}
