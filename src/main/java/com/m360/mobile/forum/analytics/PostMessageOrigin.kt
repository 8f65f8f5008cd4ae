package com.m360.mobile.forum.analytics

/**
 * Origin of a posted forum message, sent to analytics as its lowercase name.
 */
enum class PostMessageOrigin {
    GROUP,
    FORUM,
    PATH,
    USER,
    ;

    fun toAmplitudeJsonString() = name.lowercase()
}
