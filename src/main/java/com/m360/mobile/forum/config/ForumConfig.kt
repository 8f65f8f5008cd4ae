/*
 * Declares a boolean config parameter, off by default, that acts as one of several conditions
 * which together allow automated translations in feed and forum.
 */
package com.m360.mobile.forum.config

import com.m360.mobile.config.core.BooleanConfigParameter

object ForumConfig {
    val isAutomatedTranslationEnabled = BooleanConfigParameter(
        id = "isAutomatedTranslationEnabled",
        defaultValue = false,
        title = "Mobile feature flag to enable Automated Translation - FAT",
        description = "One of several conditions that, when all are enabled, will allow the user to see automated translations in feed and forum",
        group = "Features",
    )
}
