/*
 * Supplies an Activity for injection. It takes the ForumFragment from fragmentProvider and passes
 * it to the module companion's provideActivity, then checks the result for null. Both get() and
 * the static provideActivity follow this same path, so code without a factory instance can still
 * reuse it.
 */
package com.m360.android.forum.ui.forum.di;

import android.app.Activity;

import com.m360.android.forum.ui.forum.view.ForumFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForumFragmentModule_Companion_ProvideActivityFactory implements Factory<Activity> {
  private final Provider<ForumFragment> fragmentProvider;

  public ForumFragmentModule_Companion_ProvideActivityFactory(
      Provider<ForumFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Activity get() {
    return provideActivity(fragmentProvider.get());
  }

  public static ForumFragmentModule_Companion_ProvideActivityFactory create(
      Provider<ForumFragment> fragmentProvider) {
    return new ForumFragmentModule_Companion_ProvideActivityFactory(fragmentProvider);
  }

  public static Activity provideActivity(ForumFragment fragment) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of injecting null.
    return Preconditions.checkNotNull(ForumFragmentModule.Companion.provideActivity(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
