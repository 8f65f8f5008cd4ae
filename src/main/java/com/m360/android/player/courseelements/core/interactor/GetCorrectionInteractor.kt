/*
 * Builds the data needed to show a correction for one course element of the current attempt: the
 * question, the learner's answer and its correction. execute first lets the error picker end the
 * call with a failure, then reads the attempt from the player repository, then fetches the
 * question, answer and correction in that order. Any missing piece or thrown error becomes a
 * single FAILED_TO_GET_CORRECTION failure, so callers see Success or one of two errors.
 */
package com.m360.android.player.courseelements.core.interactor

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker

import javax.inject.Inject

class GetCorrectionInteractor @Inject constructor(
    private val coursePlayerRepository: CoursePlayerRepository,
    private val questionsRepository: QuestionsRepository,
    private val errorPicker: RandomErrorPicker,
) {

    data class Request(val courseElementId: String)

    sealed class Response {
        data class Success(
            val attempt: AttemptEntity,
            val question: CourseElementEntity.Question,
            val userAnswer: AnswerEntity,
            val correction: CorrectionEntity,
        ) : Response()

        data class Failure(val error: Error) : Response()
    }

    /**
     * Each error carries a severity: a missing attempt is CRITICAL, while a failed fetch is MAJOR.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_GET_CORRECTION(ErrorLevel.MAJOR),
    }

    suspend fun execute(request: Request): Response {
        // When the picker returns an error, that error is the failure, and no repository is read.
        errorPicker.pick(Error.values())?.let { return Response.Failure(it) }
        val attempt =
            coursePlayerRepository.attempt ?: return Response.Failure(Error.OUTSIDE_OF_PLAYER)
        // The steps stop at the first failure: getOrThrow rethrows a failed Result and !! throws
        // when the answer or correction is null, so each case ends in onFailure.
        return runCatching {
            val question = fetchQuestion(attempt, request.courseElementId).getOrThrow()
            val userAnswer = fetchUserAnswer(attempt, request.courseElementId).getOrThrow()!!
            val correction = fetchCorrection(request.courseElementId).getOrThrow()!!
            Triple(question, userAnswer, correction)
        }.fold(
            onSuccess = { (question, userAnswer, correction) ->
                Response.Success(
                    attempt = attempt,
                    question = question,
                    userAnswer = userAnswer,
                    correction = correction,
                )
            },
            onFailure = { Response.Failure(error = Error.FAILED_TO_GET_CORRECTION) }
        )
    }

    private fun fetchQuestion(
        attempt: AttemptEntity,
        courseElementId: String,
    ): Result<CourseElementEntity.Question> {
        return runCatching {
            // first throws when no element has the id, and the cast throws when the element is not
            // a Question; runCatching turns either into a failed Result.
            attempt.elements.first { it.id == courseElementId }
                as CourseElementEntity.Question
        }
    }

    private suspend fun fetchUserAnswer(
        attempt: AttemptEntity,
        courseElementId: String,
    ): Result<AnswerEntity?> = questionsRepository.getUserAnswer(attempt, courseElementId)

    private suspend fun fetchCorrection(courseElementId: String): Result<CorrectionEntity?> {
        return questionsRepository.getCorrection(courseElementId)
    }
}
