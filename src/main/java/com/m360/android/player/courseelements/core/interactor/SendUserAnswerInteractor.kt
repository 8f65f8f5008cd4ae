/*
 * Sends a user's answer for the current attempt, stores the correction that comes back, and turns
 * each outcome into Success or a Failure carrying a graded error code. errorPicker can end the
 * call early with an error chosen from every code. Otherwise the attempt is required, the answer
 * is sent, and any exception is mapped to a matching code. The correction is saved only when
 * sending succeeds.
 */
package com.m360.android.player.courseelements.core.interactor

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import javax.inject.Inject

class SendUserAnswerInteractor @Inject constructor(
    private val questionsRepository: QuestionsRepository,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val errorPicker: RandomErrorPicker,
) {

    suspend fun execute(userAnswer: AnswerEntity): Response {
        // The picker may hand back an error to fail with instead of sending
        errorPicker.pick(Error.values())?.let {
            // A picked error returns before the attempt check, so neither repository is consulted.
            return Response.Failure(it)
        }

        // Without an attempt there is nothing to send against, which gives the critical
        // OUTSIDE_OF_PLAYER failure.
        val attempt = coursePlayerRepository.attempt
            ?: return Response.Failure(Error.OUTSIDE_OF_PLAYER)

        val result = questionsRepository.sendAnswer(attempt, userAnswer)
        // Any failure from sending returns here, before saveCorrection, so no correction is stored
        // for an answer that was not accepted.
        result.exceptionOrNull()?.let {
            return it.toResponse()
        }

        // getOrThrow cannot throw at this point because the failure case has already returned
        // above.
        saveCorrection(result.getOrThrow())
        return Response.Success
    }

    internal suspend fun saveCorrection(correction: CorrectionEntity) {
        questionsRepository.saveCorrection(correction)
    }

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * Each code carries an ErrorLevel: only FAILED_TO_SEND_ANSWER is MAJOR, and all the others are
     * CRITICAL.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_SEND_ANSWER(ErrorLevel.MAJOR),
        ALREADY_COMPLETED_PROGRAM(ErrorLevel.CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        NOT_RUNNING_PROGRAM(ErrorLevel.CRITICAL),
        NOT_MEMBER_OF_PROGRAM_SESSION(ErrorLevel.CRITICAL),
        PROGRAM_FINISHED(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
    }

    /**
     * Maps the known session and program exceptions to their own codes. Any other throwable falls
     * through to FAILED_TO_SEND_ANSWER.
     */
    private fun Throwable.toResponse(): Response.Failure {
        return when (this) {
            is AttemptCompletedElsewhereException -> Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE)
            is AlreadyCompletedProgramException -> Response.Failure(Error.ALREADY_COMPLETED_PROGRAM)
            is AttemptInProgressElsewhereException -> Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE)
            is NotRunningProgramException -> Response.Failure(Error.NOT_RUNNING_PROGRAM)
            is NotMemberOfProgramSessionException -> Response.Failure(Error.NOT_MEMBER_OF_PROGRAM_SESSION)
            is ProgramFinishedException -> Response.Failure(Error.PROGRAM_FINISHED)
            is MaxDurationReachedException -> Response.Failure(Error.MAX_DURATION_REACHED)
            else -> Response.Failure(Error.FAILED_TO_SEND_ANSWER)
        }
    }
}
