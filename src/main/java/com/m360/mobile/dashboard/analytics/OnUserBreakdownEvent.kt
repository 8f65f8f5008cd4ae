/*
 * Analytics event for the user breakdown that records which Source screen it came from by name and
 * the session's raw id.
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

class OnUserBreakdownEvent(
    source: Source,
    sessionId: Id<Session>,
) : AnalyticsEvent(
    name = "Mobile Dashboard - User Breakdown",
    properties = mapOf(
        "source" to source.name,
        "sessionId" to sessionId.raw,
    ),
)
