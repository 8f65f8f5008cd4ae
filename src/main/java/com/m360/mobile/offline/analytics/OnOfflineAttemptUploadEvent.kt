package com.m360.mobile.offline.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * Event tracked when the user upload attempt once they are online.
 *
 * The "session number" parameter is hardcoded to 1.
 */
class OnOfflineAttemptUploadEvent(context: String, pathId: String?, isLinearPath: Boolean) :
    AnalyticsEvent(
        "Learn - Offline Session Upload",
        listOfNotNull(
            "session number" to 1,
            "context" to context,
            pathId?.let { "pathId" to it },
            "isLinear" to isLinearPath
        ).toMap()
    )
