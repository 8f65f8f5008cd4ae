/*
 * Builds the analytics event logged when a feature opens from a push notification, with a "target"
 * property derived from the notification's channel id.
 */
package com.m360.android.navigation.landing

import com.m360.android.core.amplitude.model.PushTarget
import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class PushNotificationEvent(channelId: String) : AnalyticsEvent(
    name = "Feature - From Push Notif",
    properties = mapOf(
        "target" to mapChannelId(channelId).toAmplitudeJsonString(),
    ),
)

private fun mapChannelId(channelId: String): PushTarget {
    /**
     * Only two channel ids are matched; any other id falls back to MARKETING.
     */
    return when (channelId) {
        "programs_channel" -> PushTarget.PROGRAM
        "social_channel" -> PushTarget.SOCIAL
        else -> PushTarget.MARKETING
    }
}
