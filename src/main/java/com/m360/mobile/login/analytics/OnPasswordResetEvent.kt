package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * On password reset analytics event.
 */
class OnPasswordResetEvent : AnalyticsEvent(
    name = "Mobile - Password reset"
)
