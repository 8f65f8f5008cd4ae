/*
 * Starts a course-player attempt for the current account user and turns every outcome into a
 * Response. startAttempt gets the account user, asks PlayerAttemptStarter to start the attempt,
 * and starts a heartbeat only for attempts without a standardLearningContentMediaId. On success,
 * execute stores the attempt in CoursePlayerRepository and then sends the launch analytics event,
 * in that order. Failures are logged and matched against known business errors and two exception
 * types; anything else is reported and becomes FAILED_TO_START_PLAYER.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.OfflineNotAllowedException
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.rustici.core.interactor.CourseImportStatusChecker
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.logFailure
import kotlin.time.Duration
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.onFirst
import com.m360.mobile.util.map

class StartCoursePlayerInteractor(
    private val playerAttemptStarter: PlayerAttemptStarter,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val accountRepository: AccountRepository,
    private val heartbeater: Heartbeater,
    private val analytics: PlayerAnalytics,
) {

    /**
     * attemptId may be null and is passed unchanged to PlayerAttemptStarter.start.
     */
    data class Request(val attemptId: Id<IAttempt>?, val attemptContext: AttemptContext)

    sealed class Response {
        data class Success(val playerAttempt: PlayerAttempt) : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * Each error carries its ErrorLevel; FAILED_TO_START_PLAYER is the catch-all for failures that
     * match no known case.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
        OFFLINE_NOT_ALLOWED(ErrorLevel.CRITICAL),
        FAILED_TO_START_PLAYER(ErrorLevel.MAJOR),
        RUSTICI_COURSE_IMPORT_IS_NOT_COMPLETE(ErrorLevel.INFORMATIVE);
    }
    /**
     * Failures from the attempt chain come back as Response.Failure instead of escaping as
     * exceptions.
     */
    suspend fun execute(request: Request): Response {
        val dataResult: Either<Response, Throwable> = startAttempt(request.attemptId, request.attemptContext)
            .onFirst(::saveAttempt)
            .onFirst(::onLearnLaunchCourse)
            .map { Response.Success(it) }
            .logFailure()
            .recoverBusinessErrors()
            .let { outcome ->
                when (outcome) {
                    is Either.First -> Success(outcome.value)
                    // Known failures become a dedicated error, anything else stays a failure
                    is Either.Second -> try {
                        // The two known exceptions become a Success that wraps a Response.Failure,
                        // so they skip reporting. Any other throwable is rethrown and caught below
                        // as Failure(e).
                        Success(
                            when (val error = outcome.value) {
                                is OfflineNotAllowedException -> Response.Failure(Error.OFFLINE_NOT_ALLOWED)
                                is CourseImportStatusChecker.CourseImportIsNotCompleteException ->
                                    Response.Failure(Error.RUSTICI_COURSE_IMPORT_IS_NOT_COMPLETE)
                                else -> throw error
                            },
                        )
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
            }

        // Only unmatched errors reach the Second branch; they are reported once and collapsed to a
        // single generic failure.
        return when (dataResult) {
            is Either.First -> dataResult.value
            is Either.Second -> {
                dataResult.value.toM360Error().report()
                Response.Failure(Error.FAILED_TO_START_PLAYER)
            }
        }
    }

    private suspend fun startAttempt(
        attemptId: Id<IAttempt>?,
        attemptContext: AttemptContext,
    ): Either<PlayerAttempt, Throwable> {
        // If getting the account user fails, that failure is passed on unchanged and no attempt is
        // started.
        val attemptResult = when (val accountUser = accountRepository.getAccountUser(Duration.INFINITE)) {
            is Either.First -> playerAttemptStarter.start(accountUser.value.id, attemptId, attemptContext)
            is Either.Second -> Either.second(accountUser.value)
        }
        // The heartbeat runs only after a successful start, so a failed start never leaves a
        // heartbeat running.
        return attemptResult.onSuccess { attempt ->
            if (attempt.standardLearningContentMediaId == null) {
                heartbeater.startHeartbeat(attempt)
            }
        }
    }

    private fun saveAttempt(attemptEntity: PlayerAttempt) {
        // This is the same field that StopCoursePlayerInteractor sets back to null.
        coursePlayerRepository.attempt = attemptEntity
    }

    private fun onLearnLaunchCourse(attempt: PlayerAttempt) {
        // The element count sent to analytics is the number of elements in the attempt.
        analytics.onLearnLaunchCourse(attempt.progress, attempt.elements.size, attempt.context)
    }

    /**
     * Business errors with these keys become typed failures; both "attemptCompletedElsewhere" and
     * "attemptCompleted" map to ATTEMPT_COMPLETED_ELSEWHERE. Unmatched throwables stay in the
     * Second branch.
     */
    private fun Either<Response.Success, Throwable>.recoverBusinessErrors(): Either<Response, Throwable> =
        recoverBusinessError(
            "attemptCompletedElsewhere" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptCompleted" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptInProgressElsewhere" to Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE),
            "maxDurationReached" to Response.Failure(Error.MAX_DURATION_REACHED),
        )
}
