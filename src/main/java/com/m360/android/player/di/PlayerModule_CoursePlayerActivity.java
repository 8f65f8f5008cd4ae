/*
 * Registers an activity-scoped subcomponent for CoursePlayerActivity with Dagger's Android
 * injection map. The @Binds method files the subcomponent's Factory under the CoursePlayerActivity
 * class key, so injecting that activity builds a subcomponent from CoursePlayerModule and
 * AttemptRepositoryModule.
 */
package com.m360.android.player.di;

import com.m360.android.player.courseplayer.di.AttemptRepositoryModule;
import com.m360.android.player.courseplayer.di.CoursePlayerModule;
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = {
        PlayerModule_CoursePlayerActivity.CoursePlayerActivitySubcomponent.class
    }
)
public abstract class PlayerModule_CoursePlayerActivity {

    // The private constructor blocks instances, because the module works only through its
    // annotations and abstract binding.
    private PlayerModule_CoursePlayerActivity() {}

    @Binds
    @ClassKey(CoursePlayerActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        CoursePlayerActivitySubcomponent.Factory builder);

    // Bindings marked @ActivityScoped live as long as one instance of this subcomponent.
    @ActivityScoped
    @Subcomponent(modules = {
            CoursePlayerModule.class,
            AttemptRepositoryModule.class
    })
    public interface CoursePlayerActivitySubcomponent 
        extends AndroidInjector<CoursePlayerActivity> {

        // Adds no methods of its own; its create method, inherited from AndroidInjector.Factory,
        // takes the CoursePlayerActivity instance.
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CoursePlayerActivity> {}
    }
}
