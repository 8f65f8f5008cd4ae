package com.m360.mobile.forum.analytics

/**
 * Kind of forum message posted, sent to analytics as its lowercase name.
 */
enum class PostMessageType {
    MESSAGE,
    REPLY,
    ;

    fun toAmplitudeJsonString() = name.lowercase()
}
