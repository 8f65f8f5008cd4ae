/*
 * Analytics event for an app launch from a push notification, tagged with a target derived from
 * the channel.
 */
package com.m360.android.ui.landing

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class PushNotificationEvent(channelId: String?) :
    AnalyticsEvent(
        name = "Feature - From Push Notif",
        properties = mapOf("target" to mapChannelId(channelId)),
    )

/**
 * Only "social_channel" maps to "social", while null and every other id become "marketing".
 */
private fun mapChannelId(channelId: String?): String =
    when (channelId) {
        "social_channel" -> "social"
        else -> "marketing"
    }
