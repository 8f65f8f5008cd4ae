/*
 * Builds a CheckPermissionInteractor tied to an Activity. get takes the activity from its provider
 * on each call and passes it to newInstance, which calls the constructor.
 */
package com.m360.android.core.account.core.interactor;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckPermissionInteractor_Factory implements Factory<CheckPermissionInteractor> {
  private final Provider<Activity> activityProvider;

  /**
   * Stores the provider only, so the activity is not resolved until get is called.
   */
  public CheckPermissionInteractor_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CheckPermissionInteractor get() {
    return newInstance(activityProvider.get());
  }

  public static CheckPermissionInteractor_Factory create(
      Provider<Activity> activityProvider) {
    return new CheckPermissionInteractor_Factory(activityProvider);
  }

  public static CheckPermissionInteractor newInstance(Activity activity) {
    return new CheckPermissionInteractor(activity);
  }
}
