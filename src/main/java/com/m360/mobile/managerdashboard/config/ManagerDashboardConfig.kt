/*
 * Declares a Boolean feature flag, off by default and shown in the Features group, for the manager
 * dashboard stats section.
 */
package com.m360.mobile.managerdashboard.config

import com.m360.mobile.config.core.BooleanConfigParameter

object ManagerDashboardConfig {

    val isManagerDashboardEnabled = BooleanConfigParameter(
        id = "isManagerDashboardEnabled",
        defaultValue = false,
        title = "Enable Manager Dashboard",
        description = "When enabled, stats secion will be shown for manager in MyWork tab",
        group = "Features"
    )
}
