/*
 * Converts the API achievements payload into one flat list of domain achievements. Five tier lists
 * are each mapped with their own type and joined in a fixed order: three from the learner section,
 * then two from the champion section. A missing section contributes nothing. Each tier's status
 * comes from its own flags, but its score is shared by its whole list.
 */
package com.m360.mobile.achievements.data.api.mapper

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.data.api.entity.ApiAchievement
import com.m360.mobile.achievements.data.api.entity.ApiAchievements
import com.m360.mobile.util.currentTimeMillis

fun ApiAchievements.map(): List<Achievement> {
    return map(
        achievements = learner?.coursesPlayed ?: emptyList(),
        type = Achievement.Type.COURSES_PLAYED
    )
        .plus(
            map(
                achievements = learner?.repliesGiven ?: emptyList(),
                type = Achievement.Type.REPLIES_GIVEN
            )
        )
        .plus(
            map(
                achievements = learner?.reactionsGiven ?: emptyList(),
                type = Achievement.Type.REACTIONS_GIVEN
            )
        )
        .plus(
            map(
                achievements = champion?.repliesOnOwnActivitiesGiven ?: emptyList(),
                type = Achievement.Type.REPLIES_ON_OWN_ACTIVITIES_GIVEN
            )
        )
        .plus(
            map(
                achievements = champion?.positiveReactionsOnOwnContent ?: emptyList(),
                type = Achievement.Type.POSITIVE_REACTIONS_ON_OWN_CONTENT
            )
        )
}

private fun map(
    achievements: List<ApiAchievement>,
    type: Achievement.Type,
): List<Achievement> {
    // The index is the position within this one type's list, so it restarts at 0 for each type.
    // Every entry in a list gets the same list-wide score. The lambda only runs on a non-empty
    // list, which keeps last() in computeScore from ever seeing an empty list.
    return achievements.mapIndexed { index, api ->
        Achievement(
            index = index,
            type = type,
            status = api.mapStatus(),
            score = achievements.computeScore(),
            targetScore = api.targetScore,
            syncedAt = currentTimeMillis(),
        )
    }
}

private fun ApiAchievement.mapStatus(): Achievement.Status {
    // isEarned is checked first, so a tier flagged both earned and next is EARNED.
    return if (isEarned) {
        Achievement.Status.EARNED
    } else if (isNext) {
        Achievement.Status.UNLOCKED
    } else {
        Achievement.Status.LOCKED
    }
}

// Once every tier is earned the score is the last tier's target, otherwise the highest reported score.
private fun List<ApiAchievement>.computeScore(): Int {
    return if (all { achievement -> achievement.isEarned }) {
        last().targetScore
    } else {
        // For example, tiers with scores 3, 7 and 7 that are not all earned give a score of 7.
        map { it.score }.maxOrNull() ?: 0
    }
}
