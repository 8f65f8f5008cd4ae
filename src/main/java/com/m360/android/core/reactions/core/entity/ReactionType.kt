/*
 * Lists the four reaction kinds. toAmplitudeJsonString lowercases with the English locale, so the
 * result does not change with the device's language.
 */
package com.m360.android.core.reactions.core.entity

import java.util.Locale

/**
 * The reactions a learner can leave on a course element; the API names them in lowercase.
 */
enum class ReactionType {
    LIKE,
    LEARNED,
    CONFUSED,
    OUTDATED;

    /**
     * The name in lowercase, as analytics events carry it: SHEETS becomes "sheets".
     */
    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
