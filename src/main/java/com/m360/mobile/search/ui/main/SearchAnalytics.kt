/*
 * Logs one fixed-name analytics event per search action through AnalyticsManager. No method takes
 * parameters, so events carry only their names, which are plain strings that must match what the
 * analytics side expects.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class SearchAnalytics(private val analytics: AnalyticsManager) {
    fun onFullSearchTapped() {
        analytics.logEvent("search results page - view")
    }

    fun fullSearchResultSelected() {
        analytics.logEvent("search results page - click on result")
    }

    fun quickSearchResultSelected() {
        analytics.logEvent("Search bar - click on result")
    }

    fun filterButtonTapped() {
        analytics.logEvent("filter - open filters")
    }

    fun sortButtonTapped() {
        analytics.logEvent("search results page - open sort")
    }

    fun sortChoiceSelected() {
        analytics.logEvent("search results page - modify sort")
    }
}
