/*
 * Holds the player's config parameters as fixed values of one object, each pairing an id and a
 * default with a title, description and group label.
 */
package com.m360.mobile.player.config

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.IntConfigParameter

object PlayerConfig {
    val isRatingPromptEnabled =
        BooleanConfigParameter(
            id = "show_rating_prompt",
            defaultValue = true,
            title = "Enable Rating Prompt",
            description = "If enabled, rating prompt may be prompt on some events.",
            group = "Dev"
        )
    /**
     * Defaults to 2, and per its description the rating prompt needs this many events before it
     * shows.
     */
    val ratingPromptTriggerCount = IntConfigParameter(
        id = "rating_prompt_trigger_count",
        defaultValue = 2,
        title = "Rating prompt event count",
        description = "Number of events needed to show rating prompt",
        group = "Dev"
    )
    /**
     * Off by default, and its description promises a 20% error chance on navigation actions and
     * heartbeat in the new player.
     */
    val isRandomPlayerErrorEnabled = BooleanConfigParameter(
        id = "isRandomPlayerErrorEnabled",
        defaultValue = false,
        title = "Trigger Random Player Error",
        description = "If enabled, random errors will " +
                "have 20% chance of being triggered for navigation actions and heartbeat in new player ",
        group = "Dev"
    )
    /**
     * Per its description, page display also requires that the course itself was configured to
     * play in page mode.
     */
    val isPageDisplayEnabled = BooleanConfigParameter(
        id = "isPageDisplayEnabled",
        defaultValue = false,
        title = "Enables Page display",
        description = "When enabled, and the course was configured to be played in page mode, " +
                "the Player will display the course content using Pages",
        group = "Player - Multi-page"
    )
    /**
     * A separate flag from isPageDisplayEnabled, and its description applies the new Page
     * components even in the legacy slideshow Player.
     */
    val usePageComponents = BooleanConfigParameter(
        id = "usePageComponents",
        defaultValue = false,
        title = "Use the new Page components",
        description = "When enabled, the new Page components will be used even in the legacy Player (slideshow)",
        group = "Player - Multi-page"
    )
}
