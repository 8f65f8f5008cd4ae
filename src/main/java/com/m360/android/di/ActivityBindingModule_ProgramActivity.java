/*
 * Registers ProgramActivity with dagger.android and gives it a subcomponent that adds
 * ProgramMainModule and LifecycleBoundScopeModule to what the parent graph offers. Injecting the
 * activity looks up the factory by class, builds the subcomponent with the activity bound in, and
 * fills its fields.
 */
package com.m360.android.di;

import com.m360.android.navigation.program.main.di.ProgramMainModule;
import com.m360.android.navigation.program.main.view.ProgramActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for ProgramActivity, so each injection of that activity gets its own
 * ActivityScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent.class
)
public abstract class ActivityBindingModule_ProgramActivity {
  private ActivityBindingModule_ProgramActivity() {}

  /**
   * Keyed by the exact runtime class, so only ProgramActivity itself resolves to this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ProgramActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProgramActivitySubcomponent.Factory factory);

  /**
   * Bindings from the listed modules exist only inside this subcomponent, so no other activity can
   * inject them, and any ActivityScoped one among them is created once per ProgramActivity
   * instance.
   */
  @Subcomponent(modules = {ProgramMainModule.class, LifecycleBoundScopeModule.class})
  @ActivityScoped
  public interface ProgramActivitySubcomponent extends AndroidInjector<ProgramActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProgramActivity> {}
  }
}
