/*
 * Builds the correction view for one question of the attempt currently loaded in the course
 * player. execute reads that attempt, then finds the question element and the learner's cached
 * answer for the same element id, then loads the question's correction. Each step returns an
 * Either and the steps are chained, so the first failure stops the rest. A random error picker may
 * end the call before the attempt is read.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.Either
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.runCatching
import kotlin.time.Duration
import com.m360.mobile.util.flatMap

class GetCorrectionInteractor(
    private val coursePlayerRepository: CoursePlayerRepository,
    private val correctionRepository: CorrectionRepository,
    private val attemptRepository: AttemptRepository,
    private val errorPicker: RandomErrorPicker,
) {

    data class Request(
        val courseElementId: String,
    )

    sealed class Response {
        data class Success(
            val attempt: PlayerAttempt,
            val question: CourseElement.Question,
            val userAnswer: Answer,
            val correction: Correction,
        ) : Response()

        data class Failure(val error: Error) : Response()
    }

    /**
     * Each error carries its severity: running with no player attempt is critical, while any
     * lookup failure is major.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_GET_CORRECTION(ErrorLevel.MAJOR),
    }

    /**
     * The picker runs first, and a non-null pick returns at once, skipping every lookup. With no
     * current attempt the result is OUTSIDE_OF_PLAYER. Otherwise the question, answer and
     * correction are packed into a Triple and mapped to Success. The Throwable of whichever step
     * failed is dropped and replaced by FAILED_TO_GET_CORRECTION.
     */
    suspend fun execute(request: Request): Response =
        errorPicker.pick(Error.values())?.let { return Response.Failure(it) }
            ?: coursePlayerRepository.attempt?.let { attempt ->
                fetchQuestion(attempt, request.courseElementId).flatMap { question ->
                    fetchUserAnswer(attempt, request.courseElementId)
                        .flatMap { userAnswer ->
                            fetchCorrection(question)
                                .mapFirst { correction ->
                                    Triple(
                                        first = question,
                                        second = userAnswer,
                                        third = correction,
                                    )
                                }
                        }
                }.mapFirst { (question, userAnswer, correction) ->
                    Response.Success(
                        attempt = attempt,
                        question = question,
                        userAnswer = userAnswer,
                        correction = correction,
                    )
                }.getOrDefault(Response.Failure(Error.FAILED_TO_GET_CORRECTION))
            } ?: Response.Failure(Error.OUTSIDE_OF_PLAYER)

    private fun fetchQuestion(
        attempt: PlayerAttempt,
        courseElementId: String,
    ): Either<CourseElement.Question, Throwable> = runCatching {
        // first throws when no element has this raw id, and the cast throws when the element is
        // not a question; runCatching turns both into the failure side.
        attempt.elements.first { it.id.raw == courseElementId } as CourseElement.Question
    }

    private suspend fun fetchUserAnswer(
        attempt: PlayerAttempt,
        courseElementId: String,
    ): Either<Answer, Throwable> = attemptRepository.getCachedAttempt(
        attemptId = attempt.id.toId(),
    ).flatMap { userAttempt ->
        runCatching {
            // Fails the same way when the cached attempt holds no answer for this element; with
            // duplicates the earliest one wins.
            userAttempt.answers.first { elementResponse ->
                elementResponse.courseElementId.raw == courseElementId
            }
        }
    }

    private suspend fun fetchCorrection(question: CourseElement.Question): Either<Correction, Throwable> {
        // The lookup uses the question's own id and poll flag rather than the request id, though
        // both name the same element.
        return correctionRepository.getCorrection(
            courseElementId = question.id,
            isPoll = question.isPoll,
            freshness = Duration.INFINITE,
        )
    }
}
