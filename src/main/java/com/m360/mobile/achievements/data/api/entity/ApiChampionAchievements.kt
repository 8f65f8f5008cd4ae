package com.m360.mobile.achievements.data.api.entity

import kotlinx.serialization.Serializable

/**
 * The champion tiers of each type, in level order; a missing list decodes as empty.
 */
@Serializable
data class ApiChampionAchievements(
    val repliesOnOwnActivitiesGiven: List<ApiAchievement> = emptyList(),
    val positiveReactionsOnOwnContent: List<ApiAchievement> = emptyList(),
)
