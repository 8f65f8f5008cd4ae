package com.m360.android.core.amplitude.model

import java.util.Locale

/**
 * Where a reaction was made from
 */
enum class ReactionOrigin {

    ACTIVITIES,
    NEWSFEED;

    /**
     * Locale.ENGLISH keeps the result stable across device locales: NEWSFEED becomes "newsfeed".
     */
    fun toAmplitudeJsonString(): String {
        return name.lowercase(Locale.ENGLISH)
    }
}
