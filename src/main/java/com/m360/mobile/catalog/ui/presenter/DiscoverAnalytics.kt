/*
 * Turns taps on the discover screen into analytics events through the injected AnalyticsManager.
 * Every see-all tap logs the same event name, and the sections are told apart only by the value
 * under the section property. The search bar tap logs its own event with no properties.
 */
package com.m360.mobile.catalog.ui.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class DiscoverAnalytics(private val analytics: AnalyticsManager) {

    fun onNewTrainingItemsSeeAllTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "new training items"))
    }

    fun onTagSectionSeeAllTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "tag section"))
    }

    fun onCustomTrainingSectionWidgetSeeAllTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "customTrainingSectionWidget"))
    }

    fun onPathsSeeAllTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "paths"))
    }

    fun onCoursesSeeAllTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "courses"))
    }

    /**
     * Logged as a see-all tap whose section value is Off the shelf.
     */
    fun onExternalContentTapped() {
        analytics.logEvent("workspace - click see all", mapOf(SECTION_PROPERTY to "Off the shelf"))
    }

    fun onSearchBarTap() {
        analytics.logEvent("Search - Research on Search bar")
    }

    companion object {
        private const val SECTION_PROPERTY = "section"
    }
}
