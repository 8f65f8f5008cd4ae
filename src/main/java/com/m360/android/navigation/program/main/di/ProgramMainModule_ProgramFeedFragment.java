/*
 * Declares a Dagger subcomponent that injects ProgramFeedFragment and binds its factory into the
 * map of Android injector factories under that fragment's class. Looking up a ProgramFeedFragment
 * in that map finds this factory. The subcomponent is fragment-scoped and uses ProgramFeedModule
 * for its bindings.
 */
package com.m360.android.navigation.program.main.di;

import com.m360.android.navigation.program.feed.di.ProgramFeedModule;
import com.m360.android.navigation.program.feed.view.ProgramFeedFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ProgramMainModule_ProgramFeedFragment.ProgramFeedFragmentSubcomponent.class
)
public abstract class ProgramMainModule_ProgramFeedFragment {
  /**
   * Holds only abstract declarations, so it is never instantiated.
   */
  private ProgramMainModule_ProgramFeedFragment() {}

  /**
   * The class key must match the runtime class of the fragment being injected, or the lookup in
   * the map finds no factory.
   */
  @Binds
  @ClassKey(ProgramFeedFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProgramFeedFragmentSubcomponent.Factory builder);

  /**
   * Each created subcomponent holds its own fragment-scoped instances, so scoped objects are not
   * shared between feed fragments.
   */
  @FragmentScoped
  @Subcomponent(
      modules = ProgramFeedModule.class
  )
  public interface ProgramFeedFragmentSubcomponent extends AndroidInjector<ProgramFeedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProgramFeedFragment> {}
  }
}
