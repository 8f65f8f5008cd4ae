/*
 * Lets dagger-android inject CourseFragment: the module declares a subcomponent and registers its
 * factory in a map keyed by the fragment's class, from which the injector builds a fresh
 * subcomponent for each injection.
 */
package com.m360.android.di;

import com.m360.android.navigation.course.di.CourseFragmentModule;
import com.m360.android.navigation.course.view.CourseFragment;
import com.m360.android.util.di.FragmentScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for CourseFragment, so each injection of that fragment gets its own
 * FragmentScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent.class
)
public abstract class ActivityBindingModule_CourseFragment {
  /**
   * Private, because the module holds only abstract bindings and is never instantiated.
   */
  private ActivityBindingModule_CourseFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CourseFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CourseFragmentSubcomponent.Factory factory);

  /**
   * CourseFragmentModule and LifecycleBoundScopeModule go into each fragment's graph, whose
   * FragmentScoped bindings live as long as that subcomponent.
   */
  @Subcomponent(modules = {CourseFragmentModule.class, LifecycleBoundScopeModule.class})
  @FragmentScoped
  public interface CourseFragmentSubcomponent extends AndroidInjector<CourseFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CourseFragment> {}
  }
}
