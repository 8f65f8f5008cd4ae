/*
 * Builds the analytics event for liking a post, recording its origin and whether it was pinned.
 */
package com.m360.mobile.feed.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnLikeEvent(
    origin: LikeOrigin,
    isPinnedPost: Boolean,
) : AnalyticsEvent(
        name = "Social - Like",
        properties = mapOf(
            "origin" to origin.string,
            "pinned" to isPinnedPost
        )
    ) {

    enum class LikeOrigin {
        Group,
        Newsfeed,
        Forum,
        Program,
        User;

        /**
         * The lowercased constant name, so Newsfeed is sent as newsfeed.
         */
        val string = name.lowercase()
    }
}
