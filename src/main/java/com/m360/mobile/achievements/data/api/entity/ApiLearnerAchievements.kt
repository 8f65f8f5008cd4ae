package com.m360.mobile.achievements.data.api.entity

import kotlinx.serialization.Serializable

/**
 * The learner tiers of each type, in level order; a missing list decodes as empty.
 */
@Serializable
data class ApiLearnerAchievements(
    val coursesPlayed: List<ApiAchievement> = emptyList(),
    val repliesGiven: List<ApiAchievement> = emptyList(),
    val reactionsGiven: List<ApiAchievement> = emptyList(),
)
