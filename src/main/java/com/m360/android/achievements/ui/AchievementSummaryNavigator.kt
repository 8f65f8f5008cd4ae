/*
 * showLevels defaults to true, so Kotlin callers may omit it, while Java callers see no default
 * and pass all four arguments.
 */
package com.m360.android.achievements.ui

/**
 * Shows a user's achievements summary in a container of the calling screen (the dashboard tab and
 * the profile).
 */
interface AchievementSummaryNavigator {
    fun navigateToAchievementsSummary(
        containerId: Int,
        userId: String,
        showScores: Boolean,
        showLevels: Boolean = true,
    )
}
