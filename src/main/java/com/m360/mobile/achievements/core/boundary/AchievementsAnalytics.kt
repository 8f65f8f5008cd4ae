/*
 * Sends analytics events for achievement interactions through the injected AnalyticsManager. Both
 * events use map to turn the achievement type into the same fixed camelCase label.
 */
package com.m360.mobile.achievements.core.boundary

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class AchievementsAnalytics(
    private val analytics: AnalyticsManager
) {

    /**
     * Logs a tap on an achievement call to action, passing target under the next achievement
     * trigger key.
     */
    fun onAchievementClicked(type: Achievement.Type, target: Int) {
        analytics.logEvent("Achievement CTA clicked", mapOf(
            "type" to map(type),
            "next achievement trigger" to target
        ))
    }

    fun onAchievementPopup(type: Achievement.Type) {
        analytics.logEvent("Achievements win popup CTA", mapOf(
            "achievement" to map(type)
        ))
    }

    /**
     * The when covers every Type without an else, so a new constant will not compile until it gets
     * a label here.
     */
    private fun map(type: Achievement.Type): String {
        return when (type) {
            Achievement.Type.COURSES_PLAYED -> "coursesPlayed"
            Achievement.Type.REPLIES_GIVEN -> "repliesGiven"
            Achievement.Type.REACTIONS_GIVEN -> "reactionsGiven"
            Achievement.Type.REPLIES_ON_OWN_ACTIVITIES_GIVEN -> "repliesOnOwnActivitiesGiven"
            Achievement.Type.POSITIVE_REACTIONS_ON_OWN_CONTENT -> "positiveReactionsOnOwnContent"
        }
    }

}
