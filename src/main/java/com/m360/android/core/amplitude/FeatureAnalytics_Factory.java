/*
 * Builds FeatureAnalytics instances for dependency injection from a Context and an
 * AnalyticsManager. create wraps the two providers. Each get call pulls a value from both, context
 * first, and passes them to newInstance. newInstance calls the constructor directly and can be
 * used without providers.
 */
package com.m360.android.core.amplitude;

import android.content.Context;

import com.m360.mobile.analytics.core.boundary.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureAnalytics_Factory implements Factory<FeatureAnalytics> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public FeatureAnalytics_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeatureAnalytics get() {
    // Nothing is cached, so every get call constructs a new FeatureAnalytics from whatever the
    // providers return at that moment.
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static FeatureAnalytics_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new FeatureAnalytics_Factory(contextProvider, analyticsProvider);
  }

  public static FeatureAnalytics newInstance(Context context, AnalyticsManager analytics) {
    return new FeatureAnalytics(context, analytics);
  }
}
