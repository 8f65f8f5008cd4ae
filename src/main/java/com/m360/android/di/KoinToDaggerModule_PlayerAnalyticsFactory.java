/*
 * Makes the PlayerAnalytics held by KoinToDaggerModule.INSTANCE injectable through Dagger. get()
 * forwards to the static playerAnalytics(), which asks the module and rejects null, and create()
 * returns the same factory every time.
 */
package com.m360.android.di;

import com.m360.mobile.player.analytics.PlayerAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PlayerAnalytics from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_PlayerAnalyticsFactory implements Factory<PlayerAnalytics> {
  @Override
  public PlayerAnalytics get() {
    return playerAnalytics();
  }

  public static KoinToDaggerModule_PlayerAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The module is called anew on each use; null throws here instead of being injected.
  public static PlayerAnalytics playerAnalytics() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.playerAnalytics());
  }

  // INSTANCE is built lazily when create() first loads this class.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_PlayerAnalyticsFactory INSTANCE = new KoinToDaggerModule_PlayerAnalyticsFactory();
  }
}
