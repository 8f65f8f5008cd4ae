/*
 * Yields an Activity for injection by passing the ForumFragment from fragmentProvider to the
 * static ForumFragmentModule.provideActivity on the module class, not on its Companion. create()
 * wraps the provider, and get() delegates to the static method.
 */
package com.m360.android.forum.ui.forum.di;

import android.app.Activity;

import com.m360.android.forum.ui.forum.view.ForumFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForumFragmentModule_ProvideActivityFactory implements Factory<Activity> {
  private final Provider<ForumFragment> fragmentProvider;

  public ForumFragmentModule_ProvideActivityFactory(Provider<ForumFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Activity get() {
    return provideActivity(fragmentProvider.get());
  }

  public static ForumFragmentModule_ProvideActivityFactory create(
      Provider<ForumFragment> fragmentProvider) {
    return new ForumFragmentModule_ProvideActivityFactory(fragmentProvider);
  }

  public static Activity provideActivity(ForumFragment fragment) {
    // A null result raises NullPointerException with the message below.
    return Preconditions.checkNotNull(ForumFragmentModule.provideActivity(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
