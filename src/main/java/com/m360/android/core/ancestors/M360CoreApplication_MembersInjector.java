/*
 * Fills the dependencyInjectionHelper field of an M360CoreApplication. injectMembers takes a
 * helper from the provider and hands it to the static injectDependencyInjectionHelper, which
 * writes the field directly.
 */
package com.m360.android.core.ancestors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M360CoreApplication_MembersInjector implements MembersInjector<M360CoreApplication> {
  private final Provider<DependencyInjectionHelper> dependencyInjectionHelperProvider;

  public M360CoreApplication_MembersInjector(
      Provider<DependencyInjectionHelper> dependencyInjectionHelperProvider) {
    this.dependencyInjectionHelperProvider = dependencyInjectionHelperProvider;
  }

  public static MembersInjector<M360CoreApplication> create(
      Provider<DependencyInjectionHelper> dependencyInjectionHelperProvider) {
    return new M360CoreApplication_MembersInjector(dependencyInjectionHelperProvider);
  }

  @Override
  public void injectMembers(M360CoreApplication instance) {
    injectDependencyInjectionHelper(instance, dependencyInjectionHelperProvider.get());
  }

  public static void injectDependencyInjectionHelper(M360CoreApplication instance,
      DependencyInjectionHelper dependencyInjectionHelper) {
    // This is a plain field assignment, so the field must be visible to this package, and each
    // injection overwrites any earlier value.
    instance.dependencyInjectionHelper = dependencyInjectionHelper;
  }
}
