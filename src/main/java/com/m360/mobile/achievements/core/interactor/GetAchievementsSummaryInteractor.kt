/*
 * Builds a summary with one achievement per group for a user. It reads the grouped lists from the
 * repository with a one-minute freshness and reduces each group to a single entry, returned as
 * Success. On failure it reports the converted error and returns Failure.
 */
package com.m360.mobile.achievements.core.interactor

import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration.Companion.minutes

class GetAchievementsSummaryInteractor(
    private val achievementsRepository: AchievementsRepository
) {

    suspend fun execute(request: Request): Response {
        return when (val achievements = achievementsRepository.getAchievements(request.userId, 1.minutes)) {
            is Either.First -> {
                // The output keeps one entry per group, in group order, so its size equals the
                // number of groups.
                Response.Success(achievements.value.filterUnlocked())
            }

            is Either.Second -> {
                val error = achievements.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    data class Request(
        val userId: String
    )

    sealed class Response {

        data class Success(
            val achievements: List<Achievement>
        ) : Response()

        data class Failure(
            val error: M360Error
        ) : Response()

    }

    // Per group: the last unlocked achievement, or the group's first one if none is unlocked.
    private fun List<List<Achievement>>.filterUnlocked(): List<Achievement> {
        // A group with statuses EARNED, UNLOCKED, UNLOCKED, LOCKED yields its third entry, and a
        // group of EARNED, LOCKED yields its first. An empty group makes first() throw
        // NoSuchElementException.
        return map { it.findLast { a -> a.status == Achievement.Status.UNLOCKED } ?: it.first() }
    }

}
