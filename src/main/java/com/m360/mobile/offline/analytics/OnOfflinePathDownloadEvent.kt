package com.m360.mobile.offline.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * Event tracked on each offline path action
 */
class OnOfflinePathDownloadEvent : AnalyticsEvent(
    "Feature - Mobile Download path",
    mapOf("offline type" to "manual")
)
