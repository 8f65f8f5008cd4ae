/*
 * Declares the configuration parameters for external plugin entries: two boolean switches, both
 * off by default, and one URL string, all filed under the same "External plugin" group so they are
 * presented together.
 */
package com.m360.mobile.externalplugin.config

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.StringConfigParameter

@Suppress("MemberVisibilityCanBePrivate")
public object ExternalPluginConfig {
    /**
     * Defaults to false, so the My classrooms entry stays off unless this parameter is set to
     * true.
     */
    public val isMyClassroomsEnabled: BooleanConfigParameter = BooleanConfigParameter(
        id = "myclassrooms_isEnabled",
        defaultValue = false,
        title = "Enable My classrooms entry in Profile",
        description = "If enabled, My classrooms will be accessible from the profile screen.",
        group = "External plugin",
    )

    public val myClassroomsPluginUrl: StringConfigParameter = StringConfigParameter(
        id = "myclassrooms_pluginUrl",
        defaultValue = "",
        title = "My classrooms plugin url",
        description = "The URL to open when the My classrooms entry is tapped in the profile.",
        group = "External plugin",
    )

    /**
     * This id separates every word with underscores, unlike the camel-case suffix of the two
     * myclassrooms ids, so lookups must use it exactly as written.
     */
    public val isTrainingNeedsEnabled: BooleanConfigParameter = BooleanConfigParameter(
        id = "training_needs_isEnabled",
        defaultValue = false,
        title = "Enable Training Needs plugin redirection",
        description = "If enabled, a click on a specific ...plugins/training-needs/... URL from Carousel widget will redirect users to Training Needs plugin",
        group = "External plugin",
    )
}
