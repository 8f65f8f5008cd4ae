/*
 * Builds a user's learning history from two API calls: user stats and user paths. Both requests
 * run concurrently and their outcomes are merged into one Either, with a stats failure reported
 * ahead of a paths failure. On success, the stats are split into standalone courses and program
 * sessions, both restricted to the user's current company. The paths are converted as they come.
 */
package com.m360.mobile.history.data

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.history.core.boundary.HistoryRepository
import com.m360.mobile.history.core.entity.UserHistory
import com.m360.mobile.history.data.api.ApiUserPath
import com.m360.mobile.history.data.api.ApiUserStats
import com.m360.mobile.history.data.api.HistoryApi
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.data.api.progressFromProgram
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.toId
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ApiHistoryRepository(
    private val historyApi: HistoryApi,
) : HistoryRepository {
    override suspend fun getUserHistory(user: AccountUser): Either<UserHistory, Throwable> =
        coroutineScope {
            // Both requests are started before either is awaited, so they overlap. coroutineScope
            // does not return until both children finish, even when only one result is used.
            val statsDeferred =
                async {
                    historyApi.getUserStats(user.id)
                }
            val pathsDeferred =
                async {
                    historyApi.getUserPaths(user.id)
                }
            // Stats are checked first. If they failed, that error is returned and the paths result
            // is never read.
            val result: Either<Pair<ApiUserStats, List<ApiUserPath>>, Throwable> =
                when (val statsEither = statsDeferred.await()) {
                    is Either.First -> {
                        // Paths are awaited only after stats succeeded, so a paths error surfaces
                        // only when stats came back fine.
                        when (val pathsEither = pathsDeferred.await()) {
                            is Either.First -> Either.first(statsEither.value to pathsEither.value)
                            is Either.Second -> Either.second(pathsEither.value)
                        }
                    }

                    is Either.Second -> Either.second(statsEither.value)
                }
            // Success is turned into entities here, so extraction runs only when both calls
            // succeeded.
            when (result) {
                is Either.First -> {
                    val (stats, paths) = result.value
                    Either.first(
                        UserHistory(
                            courses = extractCourses(user, stats),
                            programSessions = extractProgramSessions(user, stats),
                            paths =
                                paths.map { path ->
                                    path.toEntity()
                                },
                        ),
                    )
                }

                is Either.Second -> Either.second(result.value)
            }
        }

    /**
     * Courses from other companies are dropped. A course is kept only if it has at least one
     * attempt outside any program session. A missing progress counts as 0 when ranking, so
     * attempts with 40, null and 75 pick the 75 one. On ties, the first attempt wins.
     */
    private fun extractCourses(
        user: AccountUser,
        userStats: ApiUserStats,
    ): List<UserHistory.Course> {
        return userStats.courses
            .filter { course -> course.company == user.companyId.raw }
            .mapNotNull { course ->
                // Keep the standalone attempt with the highest progress; courses without one are skipped
                userStats.attempts
                    .filter { attempt -> attempt.course == course._id && attempt.programSession == null }
                    .maxByOrNull { attempt -> attempt.progress ?: 0 }
                    ?.let { attempt ->
                        attempt to course
                    }
            }.map { (attempt, course) ->
                UserHistory.Course(
                    id = course._id.toId(),
                    authorId = course.author.toId(),
                    name = course.name,
                    companyId = course.company.toId(),
                    lastActivityDate = attempt.modifiedAt?.let { Timestamp.fromIso8601String(it) },
                    progress = attempt.progress?.let(Progress::Running),
                    isMobileFriendly = course.mobileFriendly ?: true,
                )
            }
    }

    /**
     * Every program session of the user's company is kept, even without any activity for this
     * user.
     */
    private fun extractProgramSessions(
        user: AccountUser,
        userStats: ApiUserStats,
    ): List<UserHistory.ProgramSession> {
        return userStats.programSessions
            .filter { program -> program.company == user.companyId.raw }
            .map { program ->
                UserHistory.ProgramSession(
                    id = program._id,
                    authorId = program.author.toId(),
                    name = program.name,
                    companyId = program.company.toId(),
                    lastActivityDate =
                        userStats.userStatsByProgramSession[program._id]
                            ?.get(user.id.raw)
                            ?.lastActivity
                            ?.let { Timestamp.fromIso8601String(it) },
                    progress = progressFromProgram(program.userProgress[user.id.raw]),
                )
            }
    }

    /**
     * Path progress is always wrapped as Running, whatever its value.
     */
    private fun ApiUserPath.toEntity(): UserHistory.Path {
        return UserHistory.Path(
            id = _id.toId(),
            authorId = author.toId(),
            name = name,
            companyId = company.toId(),
            libraryImage = libraryImage,
            progress = Progress.Running(progress),
        )
    }
}
