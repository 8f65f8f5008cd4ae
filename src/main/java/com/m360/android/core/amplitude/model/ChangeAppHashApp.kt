/*
 * Names the app sections reported in ChangeApp events and turns each one into the string sent as
 * hashApp.
 */
package com.m360.android.core.amplitude.model

import java.util.Locale

enum class ChangeAppHashApp{
    HOME,
    PROFILE_WORKSPACE,
    CHALLENGE,
    GROUPS,
    GROUP,
    CATALOG,
    SEARCH,
    SETTINGS,
    LOGIN,
    PROFILE,
    COURSE,
    VALIDATION,
    ACHIEVEMENTS,
    PROGRAM;

    /**
     * Three values map to fixed paths. The rest lowercase their name with a fixed locale, so
     * GROUPS gives "groups" on any device.
     */
    fun toAmplitudeJsonString(): String =
        when (this) {
            PROFILE_WORKSPACE -> "profile/workspace"
            VALIDATION -> "dashboard/validation"
            ACHIEVEMENTS -> "profile/achievements"
            else -> name.lowercase(Locale.ENGLISH)
        }
}
