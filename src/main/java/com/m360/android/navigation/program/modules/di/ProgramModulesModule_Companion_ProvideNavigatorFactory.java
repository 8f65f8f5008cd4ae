/*
 * Supplies a ClassroomNavigator built from the current Activity by delegating to
 * ProgramModulesModule.Companion.provideNavigator.
 */
package com.m360.android.navigation.program.modules.di;

import android.app.Activity;

import com.m360.mobile.classroom.navigation.ClassroomNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramModulesModule_Companion_ProvideNavigatorFactory implements Factory<ClassroomNavigator> {
  private final Provider<Activity> contextProvider;

  public ProgramModulesModule_Companion_ProvideNavigatorFactory(Provider<Activity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClassroomNavigator get() {
    // Reads the Activity from its provider on every call and builds the navigator from it.
    return provideNavigator(contextProvider.get());
  }

  public static ProgramModulesModule_Companion_ProvideNavigatorFactory create(
      Provider<Activity> contextProvider) {
    return new ProgramModulesModule_Companion_ProvideNavigatorFactory(contextProvider);
  }

  public static ClassroomNavigator provideNavigator(Activity context) {
    // checkNotNullFromProvides turns a null result from the module method into an immediate
    // exception instead of handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(ProgramModulesModule.Companion.provideNavigator(context));
  }
}
