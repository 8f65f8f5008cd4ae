/*
 * Analytics event that passes only a fixed name to its base class.
 */
package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnChooseMagicLinkEvent : AnalyticsEvent(
    name = "authentication - choose magic link"
)
