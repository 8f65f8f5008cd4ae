/*
 * Registers PlayerForumActivity with dagger.android. Its subcomponent factory goes into the
 * class-keyed injector map, and each injection of a PlayerForumActivity builds a fresh
 * subcomponent around that instance before its fields are filled.
 */
package com.m360.android.di;

import com.m360.android.forum.ui.forum.view.PlayerForumActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for PlayerForumActivity, so each injection of that activity gets its own
 * ActivityScoped graph.
 */
@Module(
    subcomponents = ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent.class
)
public abstract class ActivityBindingModule_PlayerForumActivity {
  private ActivityBindingModule_PlayerForumActivity() {}

  /**
   * Typed as the wildcard factory so it fits the shared map, whose entries all have different
   * activity types.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayerForumActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PlayerForumActivitySubcomponent.Factory factory);

  /**
   * ActivityScoped bindings live as long as one subcomponent, and a new one is built per
   * injection, so two activity instances never share them.
   */
  @Subcomponent
  @ActivityScoped
  public interface PlayerForumActivitySubcomponent extends AndroidInjector<PlayerForumActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerForumActivity> {}
  }
}
