/*
 * Declares the boolean flag that controls whether Challenge is reachable from the home screen; it
 * defaults to on.
 */
package com.m360.mobile.challenge.config

import com.m360.mobile.config.core.BooleanConfigParameter

object ChallengeConfig {

    val isChallengeEnabled = BooleanConfigParameter(
        id = "is_challenge_enabled",
        defaultValue = true,
        title = "Enable Challenge tab in Home",
        description = "If enabled, Challenge will be accessible from the home screen.",
        group = "Features",
    )
}
