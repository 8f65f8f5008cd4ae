/*
 * Analytics event for the send-reminder action that records the origin Source's name and the
 * session's raw id, so Source.MySessions logs "MySessions".
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

class OnSendReminderEvent(
    source: Source,
    sessionId: Id<Session>,
) : AnalyticsEvent(
    name = "Mobile Dashboard - Send Reminder",
    properties = mapOf(
        "source" to source.name,
        "sessionId" to sessionId.raw,
    ),
)
