/*
 * Passed to SocialAnalytics.onLike to say where the like came from.
 */
package com.m360.android.core.amplitude.model

/**
 * Where a like was given from (the older feed and forum).
 */
enum class LikeOrigin {
    GROUP,
    NEWSFEED,
    FORUM,
    PROGRAM,
    USER,
}
