/*
 * Fetches a user's stats from the backend and converts the API payload into domain UserStats. A
 * course is kept only if the user has an attempt on it made outside any program, and its best
 * attempt supplies the activity date and progress. Every program is kept, with its activity date
 * and progress looked up by user id in per-program maps.
 */
package com.m360.android.core.stats.data.api

import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.stats.core.boundary.StatsRepository
import com.m360.android.core.stats.core.entity.UserStats
import com.m360.android.core.stats.core.entity.UserStatsCourse
import com.m360.android.core.stats.core.entity.UserStatsProgram
import com.m360.android.core.stats.data.api.entity.ApiUserStats
import com.m360.android.core.training.core.entity.Progress

import java.io.IOException

import javax.inject.Inject

class NetworkStatsRepository @Inject constructor(
    private val backend: Service360Interface
) : StatsRepository {

    /**
     * execute() runs the request on the calling thread, so callers must be off the main thread.
     */
    @Throws(IOException::class)
    override fun getUserStats(userId: String): UserStats =
        backend.getUserStats(userId).execute().requireSuccessAndBody().let {
            UserStats(
                extractCourses(it),
                extractPrograms(userId = userId, userStats = it)
            )
        }

    private fun extractCourses(userStats: ApiUserStats): List<UserStatsCourse> =
        userStats.courses.mapNotNull { course ->
            val attempt =
                userStats.attempts
                    .filter {
                        // Attempts made inside a program are excluded, so a course taken only
                        // through a program yields no attempt and mapNotNull drops it.
                        it.course == course.id && it.program == null
                    }
                    .maxByOrNull { attempt -> attempt.progress ?: 0 }
            attempt?.let {
                // isMobileFriendly defaults to true when the API omits it.
                UserStatsCourse(
                    id = course.id,
                    author = course.author,
                    name = course.name,
                    lastActivityDate = it.modifiedAt,
                    progress = it.progress?.let(Progress::Running),
                    duration = course.duration,
                    isMobileFriendly = course.isMobileFriendly ?: true
                )
            }
        }

    private fun extractPrograms(
        userId: String,
        userStats: ApiUserStats
    ): List<UserStatsProgram> =
        userStats.programs.map { program ->
            val userStat = userStats.userProgramStats[program.id]?.get(userId)
            // If userProgramStats has no entry for this program and user, lastActivityDate stays
            // null.
            UserStatsProgram(
                id = program.id,
                author = program.author,
                name = program.name,
                lastActivityDate = userStat?.lastActivity,
                progress = Progress.Factory.newInstanceFromProgram(program.userProgresses[userId]),
                duration = program.duration,
                durationType = program.durationType
            )
        }
}
