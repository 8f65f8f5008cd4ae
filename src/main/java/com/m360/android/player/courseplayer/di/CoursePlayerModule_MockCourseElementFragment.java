/*
 * Registers a fragment-scoped subcomponent that injects MockCourseElementFragment. The abstract
 * binding puts the subcomponent's factory into the map keyed by fragment class, which the
 * dispatching Android injector consults when that fragment asks to be injected.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseelements.ui.MockCourseElementFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = CoursePlayerModule_MockCourseElementFragment.MockCourseElementFragmentSubcomponent.class
)
public abstract class CoursePlayerModule_MockCourseElementFragment {
  /**
   * The class is abstract with a private constructor, so it is never instantiated; it only carries
   * binding declarations.
   */
  private CoursePlayerModule_MockCourseElementFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MockCourseElementFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MockCourseElementFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface MockCourseElementFragmentSubcomponent extends AndroidInjector<MockCourseElementFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MockCourseElementFragment> {
    }
  }
}
