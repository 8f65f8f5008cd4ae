/*
 * Registers NewsFeedForumActivity with dagger.android by adding its subcomponent factory to the
 * class-keyed injector map. Injecting the activity looks up that entry, creates a subcomponent
 * holding the activity instance, and fills the activity's fields from it and the parent graph.
 */
package com.m360.android.di;

import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity;
import com.m360.android.util.di.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent for NewsFeedForumActivity, so each injection of that activity gets its
 * own ActivityScoped graph.
 */
@Module(
    subcomponents = ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent.class
)
public abstract class ActivityBindingModule_NewsFeedForumActivity {
  private ActivityBindingModule_NewsFeedForumActivity() {}

  /**
   * The map holds one entry per key, so binding a second factory under NewsFeedForumActivity.class
   * makes the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(NewsFeedForumActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewsFeedForumActivitySubcomponent.Factory factory);

  /**
   * The subcomponent lists no modules, so it can inject only what the parent graph and the
   * activity instance supply.
   */
  @Subcomponent
  @ActivityScoped
  public interface NewsFeedForumActivitySubcomponent extends AndroidInjector<NewsFeedForumActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsFeedForumActivity> {}
  }
}
