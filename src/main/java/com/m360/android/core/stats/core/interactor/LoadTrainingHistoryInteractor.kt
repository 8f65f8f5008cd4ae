/*
 * Builds the account user's training history on the IO dispatcher. It fetches that user's stats,
 * looks up the authors of all courses and programs in one batch, maps both into HistoryTraining
 * items and sorts them by latest activity. A failed account lookup, or an exception while fetching
 * stats or authors, yields Response.Failure instead of being thrown.
 */
package com.m360.android.core.stats.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.stats.core.boundary.StatsRepository
import com.m360.android.core.stats.core.entity.UserStats
import com.m360.android.core.stats.core.entity.UserStatsCourse
import com.m360.android.core.stats.core.entity.UserStatsProgram
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.filterNotNullValues

import javax.inject.Inject

import kotlinx.coroutines.withContext

class LoadTrainingHistoryInteractor @Inject constructor(
    private val statsRepository: StatsRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository
) {
    sealed class Response {
        data class Success(val trainings: List<HistoryTraining>) : Response()
        object Failure : Response()
    }

    suspend fun load(): Response = withContext(Dispatchers.IO) {
        // mapCatching catches exceptions from getUserStats and from the author lookup inside
        // trainings(), and getOrDefault turns those, like a failed account Result, into Failure.
        accountRepository.getAccountUser().mapCatching { accountUser ->
            val userStats = statsRepository.getUserStats(accountUser.id)
            Response.Success(userStats.trainings())
        }.getOrDefault(Response.Failure)
    }

    private fun UserStats.trainings(): List<HistoryTraining> {
        // Authors are resolved once and shared by courses and programs
        val authors = users
        // Courses precede programs before sorting, and the sort is stable, so equal dates keep
        // that order; items with a null date go last because null compares as smallest.
        return (mapCourses(courses, authors) + mapPrograms(programs, authors)).sortedByDescending {
            it.lastActivityDate
        }
    }

    /**
     * Author ids are gathered into a set so each is requested once; failed lookups are dropped, so
     * those items still appear but with a null author.
     */
    private val UserStats.users
        get() = userRepository
            .getUsers((courses.map { it.author } + programs.map { it.author }).toSet())
            .mapValues { it.value.getOrNull() }
            .filterNotNullValues()

    /**
     * Courses have no durationType of their own: a duration of 30 gets "min", and a null duration
     * gets null.
     */
    private fun mapCourses(courses: List<UserStatsCourse>, users: Map<String, User>) =
        courses.map {
            HistoryTraining(
                id = it.id,
                trainingType = HistoryTraining.Type.COURSE,
                name = it.name,
                authorId = it.author,
                author = users[it.author],
                lastActivityDate = it.lastActivityDate,
                progress = it.progress,
                duration = it.duration,
                // Course durations are always expressed in minutes
                durationType = if (it.duration != null) "min" else null,
                isMobileFriendly = it.isMobileFriendly
            )
        }

    /**
     * Programs keep the API's durationType and are always marked mobile friendly.
     */
    private fun mapPrograms(programs: List<UserStatsProgram>, users: Map<String, User>) =
        programs.map {
            HistoryTraining(
                id = it.id,
                trainingType = HistoryTraining.Type.PROGRAM,
                name = it.name,
                authorId = it.author,
                author = users[it.author],
                lastActivityDate = it.lastActivityDate,
                progress = it.progress,
                duration = it.duration,
                durationType = it.durationType,
                isMobileFriendly = true
            )
        }
}
