/*
 * Creates PlayerProgressAnalytics for Koin by handing it the AnalyticsManager fetched from the
 * calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.player.analytics.PlayerProgressAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PlayerProgressAnalyticsDefinition :
  Function2<Scope, ParametersHolder, PlayerProgressAnalytics> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): PlayerProgressAnalytics {
    // scope.get throws if no AnalyticsManager is registered, so no analytics object is built.
    return PlayerProgressAnalytics(
      scope.get<AnalyticsManager>(),
    )
  }
}
