package com.m360.android.core.amplitude.model

import java.util.Locale

/**
 * The kind of push notification an opening came from, as reported to analytics.
 */
enum class PushTarget {
    PROGRAM,
    SOCIAL,
    MARKETING;

    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
