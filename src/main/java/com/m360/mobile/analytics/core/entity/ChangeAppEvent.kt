/*
 * An event fixed to the name ChangeApp that records an app hash, whether the screen is landscape
 * and whether the device is a tablet, all as properties.
 */
package com.m360.mobile.analytics.core.entity

class ChangeAppEvent(hashApp: String, isLandscape: Boolean, isTablet: Boolean) : AnalyticsEvent(
    name = "ChangeApp",
    properties = mapOf(
        "hashApp" to hashApp,
        "isLandscape" to isLandscape,
        "isTablet" to isTablet
    )
) {
    /**
     * String identifiers for app sections; nested sections use a parent/child path, such as
     * profile/achievements.
     */
    companion object {
        const val LOGIN = "login"
        const val HOME = "home"
        const val CATALOG = "catalog"
        const val CHALLENGE = "challenge"
        const val COURSE = "course"
        const val GROUP = "group"
        const val GROUPS = "groups"
        const val INBOX = "inbox"
        const val PROFILE = "profile"
        const val ACHIEVEMENTS = "profile/achievements"
        const val SETTINGS = "settings"
        const val WORKSPACE = "profile/workspace"
        const val VALIDATION = "dashboard/validation"
        const val SEARCH = "search"
    }
}
