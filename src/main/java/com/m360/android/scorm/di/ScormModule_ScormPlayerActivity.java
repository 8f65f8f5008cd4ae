/*
 * Dagger module that registers an activity-scoped subcomponent for ScormPlayerActivity and binds
 * its factory into the AndroidInjector map under the ScormPlayerActivity class key. Injecting that
 * activity therefore goes through this subcomponent, with ScormPlayerModule and
 * AttemptRepositoryModule installed.
 */
package com.m360.android.scorm.di;

import com.m360.android.player.courseplayer.di.AttemptRepositoryModule;
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ScormModule_ScormPlayerActivity.ScormPlayerActivitySubcomponent.class
)
public abstract class ScormModule_ScormPlayerActivity {
  /**
   * Private constructor: the module carries only abstract bindings and is not meant to be
   * instantiated.
   */
  private ScormModule_ScormPlayerActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ScormPlayerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScormPlayerActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          ScormPlayerModule.class,
          AttemptRepositoryModule.class
      }
  )
  @ActivityScoped
  public interface ScormPlayerActivitySubcomponent extends AndroidInjector<ScormPlayerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScormPlayerActivity> {
    }
  }
}
