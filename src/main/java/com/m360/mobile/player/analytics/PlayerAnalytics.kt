/*
 * Sends player events to the injected analytics manager, attaching either the chosen language or
 * the course id as a single property.
 */
package com.m360.mobile.player.analytics

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class PlayerAnalytics(
    private val analytics: AnalyticsManager
) {
    fun onSwitchLanguage(language: String) {
        analytics.logEvent("globalization - switch language in player", mapOf("lang" to language))
    }

    fun onPlayTraining(courseId: String) {
        analytics.logEvent("Play training", mapOf("course id" to courseId))
    }
}
