package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * On login conflict event.
 */
class OnLoginConflictEvent : AnalyticsEvent(
    name = "general - login page - display duplicate error"
)
