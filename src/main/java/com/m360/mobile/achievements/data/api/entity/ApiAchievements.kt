/*
 * Serializable wrapper for learner and champion achievements; a missing section decodes as null.
 */
package com.m360.mobile.achievements.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiAchievements(
    val learner: ApiLearnerAchievements? = null,
    val champion: ApiChampionAchievements? = null
)
