/*
 * Fetches a user's achievements grouped into lists from AchievementsRepository and wraps the
 * outcome in a sealed Response. Success carries the groups unchanged, and Failure carries the
 * converted M360Error.
 */
package com.m360.mobile.achievements.core.interactor

import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration.Companion.minutes

class GetAchievementsInteractor(
    private val achievementsRepository: AchievementsRepository,
) {

    suspend fun execute(request: Request): Response {
        // A freshness of one minute is passed on every call, and the repository decides how to
        // apply it.
        return when (val achievements = achievementsRepository.getAchievements(request.userId, 1.minutes)) {
            is Either.First -> {
                Response.Success(achievements.value)
            }

            is Either.Second -> {
                // The Throwable is converted and reported before it is returned, so callers get an
                // error that has already been reported.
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
            val achievements: List<List<Achievement>>
        ) : Response()

        data class Failure(
            val error: M360Error
        ) : Response()

    }

}
