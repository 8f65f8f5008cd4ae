/*
 * Registers a dagger-android injector for FullScreenImageViewerActivity, so injecting that
 * activity creates a subcomponent for it.
 */
package com.m360.android.di;

import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for FullScreenImageViewerActivity, so each injection of that activity
 * gets its own ActivityScoped graph.
 */
@Module(
    subcomponents = ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent.class
)
public abstract class ActivityBindingModule_FullScreenImageViewerActivity {
  private ActivityBindingModule_FullScreenImageViewerActivity() {}

  /**
   * The class key is how an injector dispatching on the instance's class finds this factory; the
   * parent component must include this module for the entry to exist.
   */
  @Binds
  @IntoMap
  @ClassKey(FullScreenImageViewerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FullScreenImageViewerActivitySubcomponent.Factory factory);

  /**
   * Lists no modules, so its graph holds only what the parent component offers plus the activity
   * instance itself.
   */
  @Subcomponent
  @ActivityScoped
  public interface FullScreenImageViewerActivitySubcomponent extends AndroidInjector<FullScreenImageViewerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FullScreenImageViewerActivity> {}
  }
}
