/*
 * Registers an activity-scoped subcomponent that injects CorrectionDetailActivity. Its factory is
 * bound into Dagger Android's map of injector factories, keyed by the activity class, so the
 * activity can be injected through that lookup.
 */
package com.m360.android.validations.di;

import com.m360.android.util.di.ActivityScoped;
import com.m360.android.validations.detail.CorrectionDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CorrectionDetailModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.class
)
public abstract class CorrectionDetailModule_CorrectionDetailActivity {
    private CorrectionDetailModule_CorrectionDetailActivity() {
    }

    /**
     * ClassKey ties this factory to CorrectionDetailActivity, and a second binding with the same
     * key would clash in the map.
     */
    @Binds
    @IntoMap
    @ClassKey(CorrectionDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        CorrectionDetailActivitySubcomponent.Factory builder);

    @ActivityScoped
    @Subcomponent
    public interface CorrectionDetailActivitySubcomponent extends AndroidInjector<CorrectionDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CorrectionDetailActivity> {
        }
    }
}
