/*
 * Adds MyProgramsFragment to the class-keyed map that dagger.android uses to find injectors. The
 * entry points to a subcomponent whose graph combines MyProgramsModule with
 * LifecycleBoundScopeModule.
 */
package com.m360.android.di;

import com.m360.android.navigation.myprograms.di.MyProgramsModule;
import com.m360.android.navigation.myprograms.view.MyProgramsFragment;
import com.m360.android.util.di.FragmentScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector of MyProgramsFragment, built with the MyPrograms modules
 */
@dagger.Module(subcomponents = ActivityBindingModule_MyProgramsFragment.MyProgramsFragmentSubcomponent.class)
public abstract class ActivityBindingModule_MyProgramsFragment {
    /**
     * The private constructor prevents instantiation; the abstract module exists only for its
     * annotations.
     */
    private ActivityBindingModule_MyProgramsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(MyProgramsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MyProgramsFragmentSubcomponent.Factory builder);

    /**
     * Bindings marked FragmentScoped are created once per subcomponent, which means once for each
     * fragment instance that gets injected.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            MyProgramsModule.class,
            LifecycleBoundScopeModule.class
    })
    public interface MyProgramsFragmentSubcomponent extends AndroidInjector<MyProgramsFragment> {
        // Only the factory type is declared, because AndroidInjector.Factory already supplies
        // create and AndroidInjector supplies inject.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MyProgramsFragment> {}
    }
}
