/*
 * Sends certificate download and LinkedIn share events to the analytics manager, each as a fixed
 * event name plus a small property map.
 */
package com.m360.mobile.certificate.ui

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class CertificateAnalytics(
    private val analytics: AnalyticsManager,
) {
    fun onCertificateDownload() {
        analytics.logEvent(
            "certificate - download certificate",
            mapOf("Source" to "profile_stats"),
        )
    }

    /**
     * This uses the same event name as a profile download and is told apart only by its type
     * property.
     */
    fun onExternalCertificateDownload() {
        analytics.logEvent(
            "certificate - download certificate",
            mapOf("type" to "external"),
        )
    }

    fun onLinkedInShare(
        hasLinkedIn: Boolean,
        userId: String,
        pathId: String
    ) {
        // The event name records whether LinkedIn was available; the userId and pathId properties
        // are the same either way.
        val eventName = if (hasLinkedIn) {
            "path - click share on linkedin"
        } else {
            "path - share but no linkedin installed"
        }
        analytics.logEvent(
            eventName,
            mapOf(
                "userId" to userId,
                "pathId" to pathId,
            )
        )
    }
}
