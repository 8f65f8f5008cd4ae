/*
 * Logs a check-in page opening through the injected AnalyticsManager.
 */
package com.m360.mobile.classroom.ui

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class ClassroomAnalytics(private val analytics: AnalyticsManager) {

    /**
     * Sends a fixed event name, with origin always set to "path" and the given sheet id as
     * properties.
     */
    fun onCheckInPageOpening(attendanceSheetId: String) {
        analytics.logEvent(
            "Open check-in page",
            mapOf(
                "origin" to "path",
                "attendanceSheetId" to attendanceSheetId,
            ),
        )

    }
}
