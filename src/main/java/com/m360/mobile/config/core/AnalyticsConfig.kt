/*
 * Holds a string config parameter listing company ids, separated by commas, for which analytics
 * are turned off.
 */
package com.m360.mobile.config.core

object AnalyticsConfig {
    val optOutList = StringConfigParameter(
        id = "analytics_opt_out_list",
        defaultValue = "",
        title = "Opt-out Analytics",
        description = "List of company ids separated by ',' to opt-out amplitude analytics",
        group = "Group",
    )
}
