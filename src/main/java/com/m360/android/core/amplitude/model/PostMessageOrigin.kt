/*
 * Passed as messageOrigin to SocialAnalytics.onPostMessage, next to the message type.
 */
package com.m360.android.core.amplitude.model

/**
 * Where a post or reply was published (the older forum).
 */
enum class PostMessageOrigin {
    GROUP,
    FORUM,
    PROGRAM,
    USER,
}
