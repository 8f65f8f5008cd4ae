/*
 * Analytics event naming the feature target a processed deep link opens.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class DeepLinkAnalyticsEvent(targetName: String) : AnalyticsEvent(
    name = "Feature - From Deep Link",
    properties = mapOf("target" to targetName),
)
