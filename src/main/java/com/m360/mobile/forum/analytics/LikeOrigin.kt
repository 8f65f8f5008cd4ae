/*
 * Places a like can come from, written as lowercase Amplitude values.
 */
package com.m360.mobile.forum.analytics

internal enum class LikeOrigin {
    GROUP,
    NEWSFEED,
    FORUM,
    PROGRAM,
    USER;

    fun toAmplitudeJsonString(): String {
        return name.lowercase()
    }
}
