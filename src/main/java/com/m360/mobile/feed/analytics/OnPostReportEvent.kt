/*
 * Builds the analytics event sent when a post is reported, tagged with that post's id.
 */
package com.m360.mobile.feed.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnPostReportEvent(postId: String) : AnalyticsEvent(
    name = "Mobile - Content report",
    properties = mapOf(
        "postId" to postId,
    )
)
