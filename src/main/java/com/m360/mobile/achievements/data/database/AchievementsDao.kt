/*
 * Stores achievements under a user id and reads back the stored list for one user.
 */
package com.m360.mobile.achievements.data.database

import com.m360.mobile.achievements.core.entity.Achievement

interface AchievementsDao {

    suspend fun insert(userId: String, achievements: List<Achievement>)

    suspend fun getAchievements(userId: String): List<Achievement>
}
