/*
 * Registers a factory for a fragment-scoped subcomponent that injects ClassroomFragment, stored
 * under the ClassroomFragment class key. An Android injector map lookup for that class then builds
 * a new subcomponent.
 */
package com.m360.android.navigation.program.modules.di;

import com.m360.android.classroom.ui.ClassroomFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent.class
)
public abstract class ProgramModulesModule_ClassroomModuleFragment {
  /**
   * Together with abstract, this blocks instantiation; the class only carries binding
   * declarations.
   */
  private ProgramModulesModule_ClassroomModuleFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ClassroomFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ClassroomFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ClassroomFragmentSubcomponent extends AndroidInjector<ClassroomFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClassroomFragment> {}
  }
}
