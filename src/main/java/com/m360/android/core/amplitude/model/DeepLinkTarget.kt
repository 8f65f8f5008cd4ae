/*
 * A resolved link is reported as one constant, sent as the lowercased name toAmplitudeJsonString
 * builds, e.g. WORKSPACE as "workspace".
 */
package com.m360.android.core.amplitude.model

import java.util.Locale

/**
 * Where a resolved deep link leads, as the deep link event reports it.
 */
enum class DeepLinkTarget {
    AUTH,
    BROWSER,
    CATALOG,
    COURSE,
    CREATE,
    FORUM,
    GROUP,
    HOME,
    NO_ACCESS,
    PROGRAM,
    REDIRECT,
    USER,
    WORKSPACE;

    /**
     * Locale.ENGLISH keeps the result stable across device locales: NO_ACCESS becomes "no_access".
     */
    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
