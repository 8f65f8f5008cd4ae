/*
 * Reports a program download to analytics, tagging it as a "shared device" or a "manual" offline
 * type.
 */
package com.m360.mobile.offline.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnOfflineProgramDownloadEvent(isSharedMode: Boolean) : AnalyticsEvent(name = "Feature - Mobile Download program",
    properties = mapOf("offline type" to if (isSharedMode) "shared device" else "manual"))
