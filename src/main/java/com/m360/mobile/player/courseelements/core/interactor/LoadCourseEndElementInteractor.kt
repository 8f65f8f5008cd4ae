/*
 * Builds the end-of-course screen state from the player's current attempt. A missing result yields
 * Loading; otherwise the attempt options and the next step are fetched and merged into a Success.
 * Fetch errors do not fail the load, because the options fall back to the copy stored on the
 * attempt and the next step falls back to null. Any exception thrown along the way is converted,
 * reported and returned as Failure.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.recover
import com.m360.mobile.util.flatMapToPair
import com.m360.mobile.util.map

class LoadCourseEndElementInteractor(
    private val playerRepository: CoursePlayerRepository,
    private val attemptRepository: AttemptRepository,
) {

    sealed class Response {

        object Loading : Response()

        data class Success(
            val result: PlayerAttempt.Result,
            val answerOpenQuestions: Boolean,
            val canStartCourse: Boolean,
            val canRetry: Boolean,
            val nextStep: AttemptNextStep?,
        ) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun load(): Response {
        return try {
            // Throwing here, instead of returning, sends a missing attempt through the catch
            // block, so it ends up as a reported Failure.
            val attempt = playerRepository.attempt ?: throw NullPointerException("Attempt is null")
            val result = attempt.result
            // A null result returns Loading before any repository call is made.
            if (result == null) {
                return Response.Loading
            }
            // Falls back to the options already stored on the attempt when fetching fails
            val attemptOptions = Success(
                attemptRepository.getAttemptOptions(attempt.context, Duration.ZERO)
                    .getOrElse { attempt.options }
            )
            // A failed next-step lookup becomes a successful null, so Success can carry a null
            // nextStep.
            val nextStep = attemptRepository.getNextStep(attempt.id.toId(), attempt.context.courseId)
                .recover { null }

            // Both values are already successes, so getOrThrow only throws if flatMapToPair or map
            // fails.
            attemptOptions.flatMapToPair { nextStep }
                .map { (options, nextStep) ->
                    Response.Success(
                        result = result,
                        answerOpenQuestions = options.answerOpenQuestions,
                        canStartCourse = options.canStartCourse,
                        canRetry = options.isRetryEnabled,
                        nextStep = nextStep,
                    )
                }.getOrThrow()
        } catch (throwable: Throwable) {
            // Exceptions from both the null-attempt check and getOrThrow end up here, are reported
            // once, and are returned inside Failure.
            val error = throwable.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }
}
