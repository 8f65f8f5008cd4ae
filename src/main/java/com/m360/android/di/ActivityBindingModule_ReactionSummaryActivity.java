/*
 * Registers ReactionSummaryActivity with dagger.android. The activity class keys a map entry that
 * holds the factory of its own subcomponent. That subcomponent builds the activity's bindings from
 * ReactionSummaryModule and LifecycleBoundScopeModule.
 */
package com.m360.android.di;

import com.m360.android.navigation.player.ui.reactions.summary.di.ReactionSummaryModule;
import com.m360.android.navigation.player.ui.reactions.summary.view.ReactionSummaryActivity;
import com.m360.android.util.di.ActivityScoped;
import com.m360.android.util.di.LifecycleBoundScopeModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_ReactionSummaryActivity.ReactionSummaryActivitySubcomponent.class)
public abstract class ActivityBindingModule_ReactionSummaryActivity {
    /**
     * The private constructor keeps this annotation-only abstract module from being instantiated.
     */
    private ActivityBindingModule_ReactionSummaryActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ReactionSummaryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReactionSummaryActivitySubcomponent.Factory builder);

    /**
     * This subcomponent is ActivityScoped rather than fragment-scoped, so its scoped bindings live
     * once per injected activity instance.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            ReactionSummaryModule.class,
            LifecycleBoundScopeModule.class
    })
    public interface ReactionSummaryActivitySubcomponent extends AndroidInjector<ReactionSummaryActivity> {
        // No extra builder methods are declared, so the injected activity instance is the only
        // thing passed in through create.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReactionSummaryActivity> {}
    }
}
