package com.m360.mobile.offline.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * Event tracked on each offline course action
 */
class OnOfflineCourseDownloadEvent(isSharedMode: Boolean) : AnalyticsEvent(
    "Feature - Mobile Download course",
    mapOf("offline type" to if (isSharedMode) "shared device" else "manual")
)
