/*
 * Logs one fixed-name analytics event for each progress bar interaction (item in summary, summary,
 * previous and next), and none of these events carry any properties.
 */
package com.m360.mobile.player.analytics

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class PlayerProgressAnalytics(
    private val analytics: AnalyticsManager
) {
    fun onItemClick() {
        analytics.logEvent("Player Progress Bar - Click item on summary")
    }

    fun onSummaryClick() {
        analytics.logEvent("Player Progress Bar - Click summary")
    }

    fun onPreviousClick() {
        analytics.logEvent("Player Progress Bar - Click previous")
    }

    fun onNextClick() {
        analytics.logEvent("Player Progress Bar - Click next")
    }
}
