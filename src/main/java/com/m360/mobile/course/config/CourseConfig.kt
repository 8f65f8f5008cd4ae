/*
 * Holds one boolean configuration flag for offline play of Rustici courses within linear paths.
 */
package com.m360.mobile.course.config

import com.m360.mobile.config.core.BooleanConfigParameter

object CourseConfig {
    /**
     * Defaults to false, so this offline play stays off unless the flag is turned on.
     */
    val isRusticiLinearPathOfflineEnabled = BooleanConfigParameter(
        id = "is_rustici_linear_path_offline_enabled",
        defaultValue = false,
        title = "Rustici offline enabled (linear paths)",
        description = "When enabled, Rustici courses within a linear path context can be downloaded and played offline",
        group = "Rustici",
    )
}
