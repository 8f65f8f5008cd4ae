/*
 * Registers, in the map keyed by class, the factory that builds a MainFeedFragment subcomponent,
 * so the Android injector can look it up when it injects that fragment.
 */
package com.m360.android.navigation.home.di;

import com.m360.android.navigation.feed.main.di.MainFeedModule;
import com.m360.android.navigation.feed.main.view.MainFeedFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for MainFeedFragment, so each injection of that fragment gets its own
 * FragmentScoped graph with the modules listed on it.
 */
@Module(
    subcomponents = HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent.class
)
public abstract class HomeModule_MainFeedFragment {
  /**
   * The class only holds bindings and is never instantiated.
   */
  private HomeModule_MainFeedFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MainFeedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFeedFragmentSubcomponent.Factory factory);

  /**
   * Each subcomponent carries MainFeedModule's bindings; FragmentScoped bindings live once per
   * subcomponent, which means once per injected fragment.
   */
  @Subcomponent(modules = {MainFeedModule.class})
  @FragmentScoped
  public interface MainFeedFragmentSubcomponent extends AndroidInjector<MainFeedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFeedFragment> {}
  }
}
