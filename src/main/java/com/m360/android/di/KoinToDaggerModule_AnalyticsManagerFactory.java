/*
 * Bridges AnalyticsManager from KoinToDaggerModule into a Factory. Each get call reaches the
 * module again, so whether callers share one manager depends on that module.
 */
package com.m360.android.di;

import com.m360.mobile.analytics.core.boundary.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoinToDaggerModule_AnalyticsManagerFactory implements Factory<AnalyticsManager> {
  @Override
  public AnalyticsManager get() {
    return analyticsManager();
  }

  /**
   * The factory is stateless, so a single holder-created instance serves every caller.
   */
  public static KoinToDaggerModule_AnalyticsManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsManager analyticsManager() {
    // Fails with NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.analyticsManager());
  }

  private static final class InstanceHolder {
    private static final KoinToDaggerModule_AnalyticsManagerFactory INSTANCE = new KoinToDaggerModule_AnalyticsManagerFactory();
  }
}
