/*
 * Analytics event for an opened notification link: origin is stored under "channel" and
 * originChannel under "notificationType".
 */
package com.m360.mobile.deeplink

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class DeepLinkNotificationAnalyticsEvent(
    origin: String,
    originChannel: String,
) : AnalyticsEvent(
    name = "Click on notification",
    properties = mapOf("notificationType" to originChannel, "channel" to origin),
)
