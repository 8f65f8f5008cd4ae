/*
 * Builds the signed-in account user's training history as one list that mixes courses, program
 * sessions and paths. get() chains the steps on Either: it loads the account user, then that
 * user's history, then the authors named in that history, and maps everything to HistoryTraining
 * entries newest first. Any Throwable along the chain skips the later steps and is converted,
 * reported and returned as a Failure.
 */
package com.m360.mobile.history.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.history.core.boundary.HistoryRepository
import com.m360.mobile.history.core.entity.HistoryTraining
import com.m360.mobile.history.core.entity.UserHistory
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.fold

class GetTrainingHistoryInteractor(
    private val historyRepository: HistoryRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
) {

    /**
     * Callers receive either the sorted trainings or the converted error, never an exception from
     * the repositories.
     */
    sealed class Response {
        data class Success(val trainings: List<HistoryTraining>) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * The history must load before the authors, since the author ids come from it. The pair keeps
     * the history next to the author map so that both reach the mapping step.
     */
    suspend fun get(): Response {
        return accountRepository.getAccountUser()
            .flatMap { user -> historyRepository.getUserHistory(user) }
            .flatMap { history ->
                getUsers(history).map { users -> history to users}
            }
            .map { (history, users) ->
                Response.Success(trainings = mapToTrainings(history, users))
            }.fold(
                onFirst = { it },
                onSecond = {
                    val error = it.toM360Error()
                    error.report()
                    Response.Failure(error = error)
                },
            )
    }

    /**
     * toSet removes repeated authors. For example, two courses and one path by the same author
     * give a single id, so one lookup is made.
     */
    private suspend fun getUsers(history: UserHistory): Either<Map<Id<IUser>, User>, Throwable> {
        val userIds = (history.courses.map { it.authorId } +
                history.programSessions.map { it.authorId } +
                history.paths.map { it.authorId }).toSet()
        // One lookup per author; fails as a whole if any lookup failed
        return userRepository.getUsers(userIds).combine()
    }

    /**
     * sortedByDescending orders null dates below any date, so undated entries come last. Every
     * path has a null date, so paths always follow all courses and programs.
     */
    private fun mapToTrainings(history: UserHistory, users: Map<Id<IUser>, User>): List<HistoryTraining> {
        return (
            mapCourses(history.courses, users) +
            mapPrograms(history.programSessions, users) +
            mapPaths(history.paths, users)
        ).sortedByDescending { it.lastActivityDate }
    }

    /**
     * The Id is unwrapped with raw. author is null whenever the map has no entry for authorId.
     */
    private fun mapCourses(courses: List<UserHistory.Course>, users: Map<Id<IUser>, User>): List<HistoryTraining> {
        return courses.map { course ->
            HistoryTraining(
                id = course.id.raw,
                trainingType = HistoryTraining.Type.COURSE,
                name = course.name,
                companyId = course.companyId,
                libraryImage = null,
                authorId = course.authorId,
                author = users[course.authorId],
                lastActivityDate = course.lastActivityDate,
                progress = course.progress,
                duration = null,
                isMobileFriendly = course.isMobileFriendly,
            )
        }
    }

    /**
     * The program id is used without unwrapping. The entry is always marked mobile friendly.
     */
    private fun mapPrograms(programs: List<UserHistory.ProgramSession>, users: Map<Id<IUser>, User>): List<HistoryTraining> {
        return programs.map { program ->
            HistoryTraining(
                id = program.id,
                trainingType = HistoryTraining.Type.PROGRAM,
                name = program.name,
                companyId = program.companyId,
                libraryImage = null,
                authorId = program.authorId,
                author = users[program.authorId],
                lastActivityDate = program.lastActivityDate,
                progress = program.progress,
                duration = null,
                isMobileFriendly = true,
            )
        }
    }

    /**
     * Only paths carry a library image. Their missing activity date places them at the end of the
     * sorted list.
     */
    private fun mapPaths(paths: List<UserHistory.Path>, users: Map<Id<IUser>, User>): List<HistoryTraining> {
        return paths.map { path ->
            HistoryTraining(
                id = path.id.raw,
                trainingType = HistoryTraining.Type.PATH,
                name = path.name,
                companyId = path.companyId,
                libraryImage = path.libraryImage,
                authorId = path.authorId,
                author = users[path.authorId],
                lastActivityDate = null,
                progress = path.progress,
                duration = null,
                isMobileFriendly = true,
            )
        }
    }
}
