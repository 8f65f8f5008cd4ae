/*
 * Runs one heartbeat for the repository's current course attempt on the IO dispatcher and turns
 * the outcome into a Response. The error picker may first supply an Error that replaces the whole
 * call. The helper then performs the heartbeat and reports the spent time. Failures of type
 * AttemptException map to specific Error values, and any other failure becomes FAILED_HEARTBEAT.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class HeartbeatInteractor @Inject constructor(
    private val coursePlayerRepository: CoursePlayerRepository,
    private val heartbeatHelper: HeartbeatHelper,
    private val errorPicker: RandomErrorPicker
) {

    sealed class Response {

        /**
         * maxTime always comes from the attempt's limits, while spentTime comes either from the
         * stored attempt or from the helper's result.
         */
        data class Success(
            val spentTime: Long,
            val maxTime: Long
        ) : Response()

        data class Failure(val error: Error) : Response()
    }

    /**
     * Every value is CRITICAL except FAILED_HEARTBEAT, which is MAJOR, so callers reading
     * errorLevel can tell a generic heartbeat failure apart from the named cases.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        ALREADY_COMPLETED_PROGRAM(ErrorLevel.CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        NOT_RUNNING_PROGRAM(ErrorLevel.CRITICAL),
        NOT_MEMBER_OF_PROGRAM_SESSION(ErrorLevel.CRITICAL),
        PROGRAM_FINISHED(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_HEARTBEAT(ErrorLevel.MAJOR)
    }

    suspend fun execute(): Response = withContext(Dispatchers.IO) {
        // A picked error, if any, is returned instead of performing the heartbeat
        errorPicker.pick(Error.values())?.let { return@withContext Response.Failure(it) }
        // A null attempt is reported as OUTSIDE_OF_PLAYER before any heartbeat is tried.
        val attempt = getAttempt() ?: return@withContext Response.Failure(Error.OUTSIDE_OF_PLAYER)
        // Inactive attempts report their stored time without a heartbeat
        if (!attempt.mode.isActive)
            return@withContext Response.Success(
                spentTime = attempt.spentTime,
                maxTime = attempt.limits.maxTime
            )

        // heartbeat returns a Result, and fold makes both branches produce a Response, so execute
        // never throws for a failed heartbeat.
        heartbeatHelper.heartbeat(attempt).fold(
            onSuccess = { spentTime ->
                Response.Success(
                    spentTime = spentTime,
                    maxTime = attempt.limits.maxTime
                )
            },
            onFailure = { exception ->
                if (exception is AttemptException) {
                    // Only AttemptException failures get a specific Error, and any other exception
                    // collapses to FAILED_HEARTBEAT.
                    exception.toResponse()
                } else {
                    Response.Failure(Error.FAILED_HEARTBEAT)
                }
            }
        )
    }

    private fun getAttempt() = coursePlayerRepository.attempt

    /**
     * AttemptException subclasses not listed here fall to else and become FAILED_HEARTBEAT, so a
     * new subtype needs its own branch to get a distinct Error.
     */
    private fun AttemptException.toResponse(): Response.Failure = when (this) {
        is AttemptCompletedElsewhereException -> Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE)
        is AlreadyCompletedProgramException -> Response.Failure(Error.ALREADY_COMPLETED_PROGRAM)
        is AttemptInProgressElsewhereException -> Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE)
        is NotRunningProgramException -> Response.Failure(Error.NOT_RUNNING_PROGRAM)
        is NotMemberOfProgramSessionException -> Response.Failure(Error.NOT_MEMBER_OF_PROGRAM_SESSION)
        is ProgramFinishedException -> Response.Failure(Error.PROGRAM_FINISHED)
        is MaxDurationReachedException -> Response.Failure(Error.MAX_DURATION_REACHED)
        else -> Response.Failure(Error.FAILED_HEARTBEAT)
    }
}
