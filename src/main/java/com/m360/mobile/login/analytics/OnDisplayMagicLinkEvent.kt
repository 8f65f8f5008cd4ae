package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

/**
 * Analytics event when the user displays a magic link.
 */
class OnDisplayMagicLinkEvent : AnalyticsEvent(
    name = "authentication - display magic link"
)
