/*
 * Sends a heartbeat for the player's current attempt and turns the outcome into a Success with
 * spent and maximum time, or a Failure with an Error. execute first lets the error picker end the
 * call early with any Error value, then reads the attempt from the repository. A missing attempt
 * gives OUTSIDE_OF_PLAYER, and an inactive attempt returns its stored spentTime without a
 * heartbeat. For an active attempt, the heartbeater's duration is wrapped in Success and listed
 * business errors become specific Failures. Anything left over is reported and becomes
 * FAILED_HEARTBEAT.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.Either
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import com.m360.mobile.util.map

class HeartbeatInteractor(
    private val coursePlayerRepository: CoursePlayerRepository,
    private val heartbeater: Heartbeater,
    private val errorPicker: RandomErrorPicker,
) {

    /**
     * Runs on Dispatchers.IO; heartbeat errors come back as a Failure value rather than as a
     * thrown exception.
     */
    suspend fun execute(): Response = withContext(Dispatchers.IO) {
        errorPicker.pick(Error.values())?.let { error ->
            return@withContext Response.Failure(error)
        }
        val attempt: PlayerAttempt = getAttempt()
            ?: return@withContext Response.Failure(Error.OUTSIDE_OF_PLAYER)
        if (!attempt.isActive) {
            return@withContext Response.Success(attempt.spentTime, attempt.options.maxTime)
        }
        val result = heartbeater.heartbeat(attempt)
            .map { Response.Success(it, attempt.options.maxTime) }
            .recoverBusinessErrors()
        when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                // Unrecovered errors are reported before falling back to a generic failure
                result.value.toM360Error().report()
                Response.Failure(Error.FAILED_HEARTBEAT)
            }
        }
    }

    /**
     * Of the five values, only FAILED_HEARTBEAT, the generic fallback, is MAJOR; all the others
     * are CRITICAL.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_HEARTBEAT(ErrorLevel.MAJOR),
    }

    sealed class Response {
        data class Success(
            val spentTime: Duration,
            val maxTime: Duration,
        ) : Response()

        data class Failure(
            val error: Error,
        ) : Response()
    }

    private fun getAttempt() = coursePlayerRepository.attempt

    /**
     * Both "attemptCompleted" and "attemptCompletedElsewhere" map to ATTEMPT_COMPLETED_ELSEWHERE;
     * whatever is still a Throwable afterwards is reported in execute.
     */
    private fun Either<Response.Success, Throwable>.recoverBusinessErrors(): Either<Response, Throwable> =
        recoverBusinessError(
            "attemptCompletedElsewhere" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptCompleted" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptInProgressElsewhere" to Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE),
            "maxDurationReached" to Response.Failure(Error.MAX_DURATION_REACHED),
        )
}
