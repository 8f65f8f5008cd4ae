/*
 * Creates RatingAnalytics for Koin by handing it the AnalyticsManager fetched from the calling
 * scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.player.rating.core.boundary.RatingAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingAnalyticsDefinition :
  Function2<Scope, ParametersHolder, RatingAnalytics> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): RatingAnalytics {
    // scope.get throws if no AnalyticsManager is registered, so no analytics object is built.
    return RatingAnalytics(
      scope.get<AnalyticsManager>(),
    )
  }
}
