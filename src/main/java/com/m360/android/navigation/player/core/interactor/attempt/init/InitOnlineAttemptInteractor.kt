/*
 * Prepares a course attempt through the attempt and program repositories on the IO dispatcher.
 * Inside a program it reads the course's attempt id from a program status loaded with
 * Freshness.NOW. When no id is found and the module may be replayed, it falls back to a downloaded
 * attempt. Outside a program it fetches the course's attempt reference and redirects if that names
 * a program. Both paths end in startOrGetAttempt, which starts a new attempt or loads the known
 * one, then requests corrections for each recorded response before answering Success.
 */
package com.m360.android.navigation.player.core.interactor.attempt.init

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.core.entity.QuestionResponse
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.canReplayModule
import com.m360.android.core.program.core.interactor.util.LoadProgramStatus
import com.m360.android.core.utils.Freshness
import com.m360.android.navigation.player.core.exception.InitializationException
import com.m360.android.util.logger.Logger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitOnlineAttemptInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
    private val attemptRepository: AttemptRepository,
    private val questionAnswerRepository: QuestionAnswerRepository,
    private val loadProgramStatus: LoadProgramStatus,
) : InitAttemptInteractor {

    override suspend fun execute(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response =
        withContext(Dispatchers.IO) {
            if (request.programId == null) {
                initAttemptOutsideOfProgram(request)
            } else {
                initAttemptFromProgram(request)
            }
        }

    private suspend fun initAttemptFromProgram(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response {
        // execute only routes here when programId is non-null, so the assertion holds.
        val programId = request.programId!!
        // A null status, a null id map or no entry for the course leaves attemptId null.
        var attemptId = loadProgramStatus
            .load(programId, request.userId, Freshness.NOW)
            ?.onlineAttemptIds
            ?.get(request.courseId)
        val canReplayMode = programRepository.canReplayModule(request.programId, request.courseId, request.userId)
        // The downloaded attempt is consulted only when no online id exists and replay is allowed.
        if (attemptId == null && canReplayMode) {
            attemptId = attemptRepository.getDownloadedAttemptToReplay(request.userId, request.courseId, request.programId)?.id
        }
        return startOrGetAttempt(request, attemptId, canReplayMode)
    }

    private fun initAttemptOutsideOfProgram(request: InitAttemptInteractor.Request): InitAttemptInteractor.Response {
        // A missing reference throws InitializationException out of execute instead of answering
        // Failure.
        val courseReference = attemptRepository.getCourseAttemptReference(request.courseId) ?: throw InitializationException()
        val programId = courseReference.programId
        val freeAttemptId = courseReference.freeAttempt
        return if (programId != null) {
            InitAttemptInteractor.Response.RedirectToProgram(programId)
        } else {
            // Replay is never considered outside a program, so shouldStart alone decides whether a
            // new attempt is started.
            startOrGetAttempt(request, freeAttemptId, false)
        }
    }

    private fun startOrGetAttempt(
        request: InitAttemptInteractor.Request,
        attemptId: String?,
        isReplayMode: Boolean,
    ): InitAttemptInteractor.Response {
        var attempt: Attempt? = null
        try {
            // Replay mode suppresses starting, so the known id is loaded instead. For example,
            // shouldStart=true, replay=true and attemptId=null leave attempt null and answer
            // Failure.
            attempt = if (request.shouldStart && !isReplayMode) {
                startAttempt(request)
            } else if (attemptId != null) {
                getAttempt(attemptId)
            } else null
        } catch (e: ApiErrorException) {
            Logger.e(request, e)
        }
        return if (attempt != null) {
            // The correction results are not kept; the requests run before Success is returned.
            cacheCorrections(request.courseId, attempt.responses)
            InitAttemptInteractor.Response.Success(attempt)
        } else {
            InitAttemptInteractor.Response.Failure
        }
    }

    private fun startAttempt(request: InitAttemptInteractor.Request) =
        attemptRepository.createOnlineAttempt(
            courseId = request.courseId,
            programId = request.programId,
            userId = request.userId,
        )

    private fun getAttempt(attemptId: String) =
        attemptRepository.getAttempt(attemptId, true)

    private fun cacheCorrections(
        courseId: String,
        responses: List<QuestionResponse>?,
    ) {
        // A null list skips this step. A missing success value is sent as false, and every
        // correction is requested with forceRefresh.
        responses?.forEach { response ->
            questionAnswerRepository.getCorrection(
                questionId = response.questionId,
                pollId = response.pollId,
                courseId = courseId,
                success = response.success ?: false,
                forceRefresh = true,
            )
        }
    }
}
