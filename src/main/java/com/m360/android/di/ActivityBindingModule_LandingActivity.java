/*
 * Registers LandingActivity with dagger.android. The bind method puts the subcomponent's factory
 * into the map keyed by activity class. When the activity asks to be injected, the dispatching
 * injector finds its class in that map and calls the factory with the activity.
 */
package com.m360.android.di;

import com.m360.android.navigation.landing.view.LandingActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for LandingActivity, so each injection of that activity gets its own
 * ActivityScoped graph.
 */
@Module(
    subcomponents = ActivityBindingModule_LandingActivity.LandingActivitySubcomponent.class
)
public abstract class ActivityBindingModule_LandingActivity {
  private ActivityBindingModule_LandingActivity() {}

  /**
   * The key must equal the activity's runtime class exactly, so a subclass of LandingActivity
   * finds no entry here.
   */
  @Binds
  @IntoMap
  @ClassKey(LandingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LandingActivitySubcomponent.Factory factory);

  @Subcomponent
  @ActivityScoped
  public interface LandingActivitySubcomponent extends AndroidInjector<LandingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LandingActivity> {}
  }
}
