/*
 * Exposes an Activity to Dagger from a DaggerFragment: get resolves the fragment provider and
 * passes the fragment, together with the stored FragmentActivityContextModule, to the static
 * provideContext, which asks the module for the Activity.
 */
package com.m360.android.util.di;

import android.app.Activity;

import dagger.android.support.DaggerFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentActivityContextModule_ProvideContextFactory implements Factory<Activity> {
  private final FragmentActivityContextModule module;

  private final Provider<DaggerFragment> fragmentProvider;

  public FragmentActivityContextModule_ProvideContextFactory(FragmentActivityContextModule module,
      Provider<DaggerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Activity get() {
    return provideContext(module, fragmentProvider.get());
  }

  public static FragmentActivityContextModule_ProvideContextFactory create(
      FragmentActivityContextModule module, Provider<DaggerFragment> fragmentProvider) {
    return new FragmentActivityContextModule_ProvideContextFactory(module, fragmentProvider);
  }

  public static Activity provideContext(FragmentActivityContextModule instance,
      DaggerFragment fragment) {
    // Fails fast with a NullPointerException when the module yields null, instead of letting null
    // reach code that injects an Activity.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(fragment));
  }
}
