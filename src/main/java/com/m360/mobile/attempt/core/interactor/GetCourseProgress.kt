/*
 * Reports each requested course's progress for the account user by combining progress fetched from
 * the API with progress derived from locally cached attempts. The list form fetches online values
 * first, then builds offline values keyed by every requested id. For each course it keeps the
 * larger of the two according to Progress.Comparator. A failure to load the account user becomes
 * the error of the whole result.
 */
package com.m360.mobile.attempt.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.data.api.ProgressApi
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.data.api.toTrainingProgress
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import kotlin.time.Duration
import com.m360.mobile.util.fold
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.map

class GetCourseProgress(
    private val accountRepository: AccountRepository,
    private val progressApi: ProgressApi,
    private val attemptRepository: AttemptRepository,
) {

    /**
     * Wraps the id in a one-element list and reads that id's entry from the resulting map.
     */
    suspend operator fun invoke(courseId: Id<ICourse>): Either<Progress?, Throwable> =
        invoke(listOf(courseId)).map { it[courseId] }

    // Online progress is optional: a failed fetch falls back to an empty map so cached attempts still count.
    suspend operator fun invoke(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, Progress?>, Throwable> =
        Success(getOnlineProgresses(courseIds).fold({ it }, { emptyMap() }))
            .flatMap { onlineProgresses ->
                getOfflineProgresses(courseIds).map { offlineProgresses ->
                    offlineProgresses.mapValues { (id, progress) ->
                        maxOf(progress, onlineProgresses[id], Progress.Comparator())
                    }
                }
            }

    /**
     * Turns the raw keys of the response back into typed course ids so they can be matched against
     * offline entries.
     */
    private suspend fun getOnlineProgresses(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, Progress?>, Throwable> =
        progressApi.getCourseProgresses(courseIds.map { it.raw }).map { widgets ->
            widgets.entries.associate { (id, widget) -> Id<ICourse>(id) to widget.userCourseProgress.toTrainingProgress() }
        }

    /**
     * The returned map has one key per requested id, so the merged result has exactly those keys.
     */
    private suspend fun getOfflineProgresses(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, Progress?>, Throwable> =
        accountRepository.getAccountUser(Duration.INFINITE).fold(
            { user ->
                courseIds.associateWith { getOfflineProgress(it, user.id) }.combine()
            },
            { Either.second(it) },
        )

    /**
     * The cached attempts are reloaded for each course, then filtered to this course and reduced
     * to the highest progress. For example, progresses 30 and 70 give Running(70), and no matching
     * attempt gives null.
     */
    private suspend fun getOfflineProgress(courseId: Id<ICourse>, userId: Id<IUser>): Either<Progress?, Throwable> =
        attemptRepository.getCachedAttempts(userId)
            .mapFirst { attempts -> attempts.filter { it.context.courseId == courseId } }
            .mapFirst { attempts -> attempts.maxByOrNull { it.progress } }
            .mapFirst { attempt -> attempt?.let { Progress.Running(it.progress) } }

}
