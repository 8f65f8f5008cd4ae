/*
 * Starts a course player session, or redirects instead when no program is given and the course
 * belongs to a parent program. To start a session, it fetches the account user and starts an
 * attempt, then starts that attempt's heartbeat, stores it in the course player repository and
 * reports the launch to analytics. Each step yields a Result, and failures are folded into a
 * Response. Known attempt exceptions and the offline case map to specific Error values, and
 * anything else maps to FAILED_TO_START_PLAYER. All work runs on the IO dispatcher.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.program.core.boundary.ParentProgramRepository
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel.CRITICAL
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel.MAJOR
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.OfflineNotAllowedException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.logFailure
import javax.inject.Inject
import kotlinx.coroutines.withContext

class StartCoursePlayerInteractor @Inject constructor(
    private val attemptRepository: AttemptRepository,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val accountRepository: AccountRepository,
    private val programRepository: ParentProgramRepository,
    private val heartbeatHelper: HeartbeatHelper,
    private val analytics: PlayerAnalytics,
) {
    /**
     * The redirection check runs first, and its failure is what triggers starting an attempt; this
     * is the normal path whenever a programId is given. Example: programId null with parent "p1"
     * gives RedirectToProgram("p1") and starts no attempt, while programId "p1" skips the lookup
     * and starts one. Anything still failing after recovery ends as FAILED_TO_START_PLAYER.
     */
    suspend fun execute(request: Request): Response {
        return withContext(Dispatchers.IO) {
            getRedirectionToProgram(request)
                .recoverCatching { startAndSaveAttempt(request).getOrThrow() }
                .getOrElse { Response.Failure(Error.FAILED_TO_START_PLAYER) }
        }
    }

    // A redirection only happens when no program is given and the course belongs to a parent program
    private fun getRedirectionToProgram(request: Request): Result<Response.RedirectToProgram> {
        // A null parent id, or an exception thrown by the lookup, makes this Result fail, so
        // execute falls through to starting an attempt.
        return runCatching {
            val redirection = if (request.programId == null) {
                programRepository.getParentProgramId(request.courseId)?.let(Response::RedirectToProgram)
            } else {
                null
            }
            redirection ?: error("There is no program to redirect to")
        }
    }

    private suspend fun startAndSaveAttempt(request: Request): kotlin.Result<Response> {
        // The attempt is saved and the analytics event sent only on success. Both run outside any
        // catching, so an exception from either escapes this method and becomes
        // FAILED_TO_START_PLAYER in execute.
        return startAttempt(request.programId, request.courseId)
            .also {
                if (it.isSuccess) {
                    val attempt = it.getOrThrow()
                    saveAttempt(attempt)
                    onLearnLaunchCourse(attempt)
                }
            }
            .map { Response.Success }
            .logFailure()
            .recoverCatching {
                // Any other exception is rethrown so the recovered Result stays failed and execute
                // maps it to the generic error.
                when (it) {
                    is AttemptException -> it.toResponse()
                    is OfflineNotAllowedException -> Response.Failure(Error.OFFLINE_NOT_ALLOWED)
                    else -> throw it
                }
            }
    }

    private suspend fun startAttempt(programId: String?, courseId: String): Result<AttemptEntity> {
        // A failed account lookup returns early, so no attempt is started and no heartbeat runs.
        val user = accountRepository.getAccountUser().getOrElse { return Result.failure(it) }
        // start yields a Result, and runCatching plus getOrElse flattens it, so a thrown exception
        // and a returned failure both become one failed Result. The heartbeat starts only on
        // success, before the attempt is saved.
        return runCatching { attemptRepository.start(programId, courseId, user.id) }
            .getOrElse { Result.failure(it) }
            .also { if (it.isSuccess) heartbeatHelper.startHeartbeat(it.getOrThrow()) }
    }

    private fun saveAttempt(attemptEntity: AttemptEntity) {
        // The attempt is kept in the repository's attempt property, where later player code can
        // read it.
        coursePlayerRepository.attempt = attemptEntity
    }

    private fun onLearnLaunchCourse(attempt: AttemptEntity) {
        analytics.onLearnLaunchCourse(
            progress = attempt.progress,
            numberOfActivities = attempt.elements.size,
            courseId = attempt.courseId,
            programId = attempt.programId,
        )
    }

    /**
     * Unlisted AttemptException subtypes fall back to FAILED_TO_START_PLAYER.
     */
    private fun AttemptException.toResponse(): Response.Failure = when (this) {
        is AttemptCompletedElsewhereException -> Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE)
        is AlreadyCompletedProgramException -> Response.Failure(Error.ALREADY_COMPLETED_PROGRAM)
        is AttemptInProgressElsewhereException -> Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE)
        is NotRunningProgramException -> Response.Failure(Error.NOT_RUNNING_PROGRAM)
        is NotMemberOfProgramSessionException -> Response.Failure(Error.NOT_MEMBER_OF_PROGRAM_SESSION)
        is ProgramFinishedException -> Response.Failure(Error.PROGRAM_FINISHED)
        is MaxDurationReachedException -> Response.Failure(Error.MAX_DURATION_REACHED)
        else -> Response.Failure(Error.FAILED_TO_START_PLAYER)
    }

    data class Request(val programId: String?, val courseId: String)

    sealed class Response {
        object Success : Response()
        data class RedirectToProgram(val programId: String) : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * Every error is CRITICAL except the generic FAILED_TO_START_PLAYER, which is MAJOR.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(CRITICAL),
        ALREADY_COMPLETED_PROGRAM(CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(CRITICAL),
        NOT_RUNNING_PROGRAM(CRITICAL),
        NOT_MEMBER_OF_PROGRAM_SESSION(CRITICAL),
        PROGRAM_FINISHED(CRITICAL),
        MAX_DURATION_REACHED(CRITICAL),
        OFFLINE_NOT_ALLOWED(CRITICAL),
        FAILED_TO_START_PLAYER(MAJOR),
    }
}
