/*
 * An opened push is reported as one constant, sent as its lowercased name, e.g. MARKETING as
 * "marketing".
 */
package com.m360.android.core.amplitude.model

import java.util.Locale

/**
 * The kind of content an opened push notification leads to.
 */
enum class PushTarget {
    MARKETING,
    PROGRAM,
    SOCIAL;

    /**
     * Locale.ENGLISH keeps the result stable across device locales: SOCIAL becomes "social".
     */
    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
