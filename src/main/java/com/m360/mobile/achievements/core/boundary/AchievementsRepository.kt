/*
 * Contract for achievement storage: observe a user's list as a flow, write a list, and fetch lists
 * of lists bounded by a freshness duration. Failures come back as the Either's second value.
 */
package com.m360.mobile.achievements.core.boundary

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

interface AchievementsRepository {

    fun getAchievementsFlow(
        userId: String,
    ): Flow<List<Achievement>>


    suspend fun putAchievements(
        userId: String,
        achievements: List<Achievement>
    ): Either<Unit, Throwable>


    suspend fun getAchievements(
        userId: String,
        freshness: Duration,
    ): Either<List<List<Achievement>>, Throwable>

}
