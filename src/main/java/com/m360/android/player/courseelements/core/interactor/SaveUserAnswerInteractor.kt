/*
 * Saves a user's answer against the course player's current attempt and reduces the outcome to
 * Success or one of two failure codes: no attempt present, or the repository reporting any failure
 * at all.
 */
package com.m360.android.player.courseelements.core.interactor

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import javax.inject.Inject

class SaveUserAnswerInteractor @Inject constructor(
    private val questionsRepository: QuestionsRepository,
    private val coursePlayerRepository: CoursePlayerRepository,
) {

    suspend fun execute(userAnswer: AnswerEntity): Response {
        // A null attempt means no course is being played, so the answer is not saved and the
        // questions repository is never called.
        val attempt = coursePlayerRepository.attempt
            ?: return Response.Failure(Error.OUTSIDE_OF_PLAYER)

        val result = questionsRepository.saveAnswer(attempt, userAnswer)
        return when {
            result.isSuccess -> Response.Success
            else -> Response.Failure(Error.FAILED_TO_SAVE_ANSWER)
        }
    }

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        OUTSIDE_OF_PLAYER,
        FAILED_TO_SAVE_ANSWER,
    }
}
