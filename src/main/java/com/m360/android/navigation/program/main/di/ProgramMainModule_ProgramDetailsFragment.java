/*
 * Declares a Dagger subcomponent for injecting ProgramDetailsFragment and adds its factory to the
 * multibound map of Android injector factories, keyed by the fragment's class. When a
 * ProgramDetailsFragment asks to be injected, the factory is found by that key. The subcomponent
 * takes its bindings from ProgramDetailsModule and is fragment-scoped.
 */
package com.m360.android.navigation.program.main.di;

import com.m360.android.navigation.program.details.di.ProgramDetailsModule;
import com.m360.android.navigation.program.details.view.ProgramDetailsFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ProgramMainModule_ProgramDetailsFragment.ProgramDetailsFragmentSubcomponent.class
)
public abstract class ProgramMainModule_ProgramDetailsFragment {
  /**
   * The class holds only abstract binding declarations, so it is never instantiated.
   */
  private ProgramMainModule_ProgramDetailsFragment() {}

  /**
   * Puts the subcomponent's factory into the map under the ProgramDetailsFragment class key; a
   * second binding with the same key would be a duplicate map entry.
   */
  @Binds
  @ClassKey(ProgramDetailsFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProgramDetailsFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings in ProgramDetailsModule live once per subcomponent instance, which is once per
   * injected fragment.
   */
  @FragmentScoped
  @Subcomponent(
      modules = ProgramDetailsModule.class
  )
  public interface ProgramDetailsFragmentSubcomponent extends AndroidInjector<ProgramDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProgramDetailsFragment> {}
  }
}
