/*
 * Passed as messageType to SocialAnalytics.onPostMessage, next to its origin.
 */
package com.m360.android.core.amplitude.model

/**
 * A published message: a post, or a reply to one (the older forum).
 */
enum class PostMessageType {
    MESSAGE,
    REPLY,
}
