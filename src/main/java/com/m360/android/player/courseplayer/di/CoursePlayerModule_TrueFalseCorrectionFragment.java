/*
 * Registers a fragment-scoped subcomponent that injects TrueFalseCorrectionFragment, with
 * TrueFalseCorrectionModule installed so that module's bindings are available inside that
 * subcomponent.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseelements.ui.truefalse.correction.di.TrueFalseCorrectionModule;
import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = CoursePlayerModule_TrueFalseCorrectionFragment.TrueFalseCorrectionFragmentSubcomponent.class
)
public abstract class CoursePlayerModule_TrueFalseCorrectionFragment {
  private CoursePlayerModule_TrueFalseCorrectionFragment() {
  }

  /**
   * The class key is matched against the fragment's runtime class by the dispatching injector, so
   * it must name exactly TrueFalseCorrectionFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(TrueFalseCorrectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrueFalseCorrectionFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent(
      modules = {
          TrueFalseCorrectionModule.class
      }
  )
  public interface TrueFalseCorrectionFragmentSubcomponent extends AndroidInjector<TrueFalseCorrectionFragment> {
    // This factory creates one subcomponent for one fragment instance, and that subcomponent then
    // injects that instance.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TrueFalseCorrectionFragment> {
    }
  }
}
