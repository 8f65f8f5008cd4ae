/*
 * When a CourseLauncherFragment is injected, dagger.android looks up its class in a map of
 * injector factories. The binding below places this subcomponent's factory under that key. The
 * subcomponent then builds the fragment's graph from CourseLauncherModule.
 */
package com.m360.android.di;

import com.m360.android.navigation.player.ui.launcher.di.CourseLauncherModule;
import com.m360.android.navigation.player.ui.launcher.view.CourseLauncherFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector of CourseLauncherFragment, built with the CourseLauncher modules
 */
@dagger.Module(subcomponents = ActivityBindingModule_CourseLauncherFragment.CourseLauncherFragmentSubcomponent.class)
public abstract class ActivityBindingModule_CourseLauncherFragment {
    /**
     * The private constructor blocks instantiation; the abstract module only carries annotations.
     */
    private ActivityBindingModule_CourseLauncherFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CourseLauncherFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CourseLauncherFragmentSubcomponent.Factory builder);

    /**
     * FragmentScoped bindings are held once per subcomponent instance, so each injected fragment
     * gets its own copies.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            CourseLauncherModule.class,
    })
    public interface CourseLauncherFragmentSubcomponent extends AndroidInjector<CourseLauncherFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CourseLauncherFragment> {}
    }
}
