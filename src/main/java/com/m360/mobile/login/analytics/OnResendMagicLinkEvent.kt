/*
 * Analytics event defined solely by a fixed name given to its base class.
 */
package com.m360.mobile.login.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnResendMagicLinkEvent : AnalyticsEvent(
    name = "authentication - click resend magic link"
)
