/*
 * Logs taps on the see-all links of the ongoing, completed and assigned sections as one shared
 * event name, tagged with the section and an origin that setOrigin switches between training
 * history and discover.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class MyWorkAnalytics(private val analytics: AnalyticsManager) {

    /**
     * Read at each log call, so setOrigin must run before the taps it should tag; until then
     * events report discover.
     */
    var origin : String = "discover"

    fun onSeeAllGoingsTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "ongoing", ORIGIN_PROPERTY to origin))
    }

    fun onSeeAllCompletedTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "completed", ORIGIN_PROPERTY to origin))
    }

    fun onSeeAllAssignedTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "assigned", ORIGIN_PROPERTY to origin))
    }

    fun setOrigin(withHistory: Boolean) {
        origin =
            if (withHistory) "training history" else "discover"
    }

    private companion object {
        const val SECTION_PROPERTY = "section"
        const val ORIGIN_PROPERTY = "origin"
    }
}
