/*
 * Analytics event for opening session stats, tagged with the origin Source's constant name and the
 * session's raw id as properties.
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

class OnSessionStatsEvent(
    source: Source,
    sessionId: Id<Session>,
) : AnalyticsEvent(
    name = "Mobile Dashboard - Session stats",
    properties = mapOf(
        "source" to source.name,
        "sessionId" to sessionId.raw,
    ),
)
