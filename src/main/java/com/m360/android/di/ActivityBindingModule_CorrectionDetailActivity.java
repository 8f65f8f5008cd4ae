/*
 * Registers an injector factory for CorrectionDetailActivity. The module declares a subcomponent
 * and binds that subcomponent's factory into a map keyed by the activity class, where Android
 * injection looks it up for each activity.
 */
package com.m360.android.di;

import com.m360.android.util.di.ActivityScoped;
import com.m360.android.validations.detail.CorrectionDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.class
)
public abstract class ActivityBindingModule_CorrectionDetailActivity {
  /**
   * The private constructor blocks instantiation, since the class only holds declarations.
   */
  private ActivityBindingModule_CorrectionDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CorrectionDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CorrectionDetailActivitySubcomponent.Factory factory);

  @Subcomponent
  @ActivityScoped
  public interface CorrectionDetailActivitySubcomponent extends AndroidInjector<CorrectionDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CorrectionDetailActivity> {}
  }
}
