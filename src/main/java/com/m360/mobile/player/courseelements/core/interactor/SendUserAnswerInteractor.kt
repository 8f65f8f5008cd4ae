/*
 * Sends a learner's answer for a question in an attempt and records it in the cached attempt,
 * reducing every outcome to a Success or a typed Failure. Unless the error picker returns an error
 * first, the answer is either checked locally against a stored correction or sent to the server;
 * the cached attempt is then updated with the answer marked as sent and with its correctness.
 * Named business errors become specific failures, and anything else is reported and becomes
 * FAILED_TO_SEND_ANSWER. The second entry point retries an answer by correction id and skips
 * validation and the cache update.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class SendUserAnswerInteractor(
    private val attemptRepository: AttemptRepository,
    private val correctionRepository: CorrectionRepository,
    private val questionChecker: QuestionChecker,
    private val errorPicker: RandomErrorPicker,
    private val isOffline: Boolean,
) {
    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * Each error carries its severity: FAILED_TO_SEND_ANSWER is MAJOR and every other value is
     * CRITICAL.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        ALREADY_ANSWERED_QUESTION(ErrorLevel.CRITICAL),
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_SEND_ANSWER(ErrorLevel.MAJOR),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
    }

    suspend fun execute(
        userAnswer: Answer,
        attemptId: Id<IAttempt>,
    ): Response = errorPicker.pick(Error.values())?.let {
        // A non-null pick from all Error values short-circuits the call, so nothing is validated
        // or stored.
        Response.Failure(it)
    } ?: validateAnswer(userAnswer, attemptId)
        .flatMap { isCorrect -> saveSentAnswerInAttempt(userAnswer, isCorrect, attemptId) }
        .map { Response.Success }
        .recoverBusinessErrors()
        .mapToResponse()

    /**
     * Retry path: no validation, no cache update and no business-error mapping, so any failure is
     * reported and becomes FAILED_TO_SEND_ANSWER.
     */
    suspend fun execute(
        userAnswer: Answer,
        correctionId: String,
    ): Response =
        attemptRepository
            .retryAnswer(userAnswer, correctionId)
            .map<Response, Unit> { Response.Success }
            .mapToResponse()

    private suspend fun validateAnswer(
        userAnswer: Answer,
        attemptId: Id<IAttempt>,
    ): Either<Boolean?, Throwable> =
        if (isOffline) {
            validateAnswerOffline(userAnswer)
        } else {
            validateAnswerOnline(userAnswer, attemptId)
        }

    /**
     * A poll yields null correctness, but its correction must still load; a failed fetch fails the
     * whole send.
     */
    private suspend fun validateAnswerOffline(userAnswer: Answer): Either<Boolean?, Throwable> =
        correctionRepository.getCorrection(userAnswer.courseElementId, userAnswer.isPoll, Duration.INFINITE).map { correction ->
            if (userAnswer.isPoll) null
            else questionChecker.check(userAnswer, correction)
        }

    private suspend fun validateAnswerOnline(
        userAnswer: Answer,
        attemptId: Id<IAttempt>,
    ): Either<Boolean?, Throwable> =
        attemptRepository.sendAnswer(attemptId, userAnswer).map { (isCorrect, correction) ->
            if (correction != null)
                // Keeping the server's correction locally lets a later offline check of this
                // element find it.
                correctionRepository.storeCorrection(correction)
            isCorrect
        }

    /**
     * Reads the cached attempt, adds the answer with isSent set and the computed correctness, then
     * stores it; a failure in either step is returned as the error.
     */
    private suspend fun saveSentAnswerInAttempt(
        answer: Answer,
        isCorrect: Boolean?,
        attemptId: Id<IAttempt>,
    ): Either<Unit, Throwable> =
        attemptRepository.getCachedAttempt(attemptId)
            .map { attempt ->
                attempt.withAnswer(
                    answer.copy(isSent = true, isCorrect = isCorrect),
                )
            }.flatMap {
                attemptRepository.storeAttempt(it)
            }

    /**
     * Both "attemptCompleted" and "attemptCompletedElsewhere" map to ATTEMPT_COMPLETED_ELSEWHERE.
     */
    private fun Either<Response.Success, Throwable>.recoverBusinessErrors(): Either<Response, Throwable> =
        recoverBusinessError(
            "alreadyAnsweredQuestion" to Response.Failure(Error.ALREADY_ANSWERED_QUESTION),
            "attemptCompletedElsewhere" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptCompleted" to Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE),
            "attemptInProgressElsewhere" to Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE),
            "maxDurationReached" to Response.Failure(Error.MAX_DURATION_REACHED),
        )

    // Unrecovered errors are reported and turned into a generic send failure
    private fun Either<Response, Throwable>.mapToResponse(): Response =
        when (this) {
            is Either.First -> value
            is Either.Second -> {
                value.toM360Error().report()
                Response.Failure(Error.FAILED_TO_SEND_ANSWER)
            }
        }
}
