package com.m360.android.core.amplitude.model

import java.util.Locale

/**
 * Where a resolved deep link leads, as reported to analytics.
 */
enum class DeepLinkTarget {
    AUTH,
    PROGRAM,
    COURSE,
    FORUM,
    USER,
    CATALOG,
    CREATE,
    REDIRECT,
    BROWSER,
    NO_ACCESS,
    GROUP,
    WORKSPACE,
    HOME;

    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
