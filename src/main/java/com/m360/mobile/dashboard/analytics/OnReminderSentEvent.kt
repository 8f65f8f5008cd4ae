/*
 * Analytics event named for a sent reminder, whose only property is the session's raw id under
 * "sessionId".
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

class OnReminderSentEvent(sessionId: Id<Session>) : AnalyticsEvent(
    name = "Mobile Dashboard - Reminder Sent",
    properties = mapOf("sessionId" to sessionId.raw),
)
