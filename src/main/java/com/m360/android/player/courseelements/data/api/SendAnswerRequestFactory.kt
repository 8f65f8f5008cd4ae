/*
 * Builds the Retrofit call that submits one answer, without running it. It uses the attempt's
 * course element to choose the poll endpoint or the question endpoint. The answer is wrapped in a
 * PostResponseBody that carries the course id, the attempt id and a challenge flag. The payload's
 * JSON shape depends on the answer's content type.
 */
package com.m360.android.player.courseelements.data.api

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseBody
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptMode
import javax.inject.Inject
import retrofit2.Call

class SendAnswerRequestFactory @Inject constructor(private val questionsApi: QuestionsApi) {

    fun buildRequest(attempt: AttemptEntity, userAnswer: AnswerEntity): Call<ApiCorrection> {
        // The element is looked up by the answer's courseElementId, which also becomes the path
        // id.
        val element = attempt.getElement(userAnswer.courseElementId)
        return if (element.isPoll()) {
            questionsApi.postPollResponse(userAnswer.courseElementId, buildRequestBody(attempt, userAnswer))
        } else questionsApi.postQuestionResponse(userAnswer.courseElementId, buildRequestBody(attempt, userAnswer))
    }

    private fun buildRequestBody(attempt: AttemptEntity, userAnswer: AnswerEntity) =
        PostResponseBody(attempt.courseId, buildRequestBodySelf(userAnswer.content), attempt.id, updateChallengers = attempt.mode is AttemptMode.Challenge)

    /**
     * Fill-the-gaps sends null gaps as empty strings, and area coordinates are sent as strings
     * under "x" and "y". Media answers send id lists under "medias". Other throws
     * NotImplementedError, so such answers must not be submitted.
     */
    private fun buildRequestBodySelf(content: AnswerEntity.Content) = when (content) {
        is AnswerEntity.Content.TrueFalse -> content.answer
        is AnswerEntity.Content.FillTheGaps -> content.answer.map { it.orEmpty() }
        is AnswerEntity.Content.MultipleChoices -> content.answer
        is AnswerEntity.Content.Order -> content.answer
        is AnswerEntity.Content.Area -> mapOf(
            "x" to content.answer.x.toString(),
            "y" to content.answer.y.toString()
        )
        is AnswerEntity.Content.Linker -> content.answer
        is AnswerEntity.Content.VideoPitch -> mapOf(
            "medias" to listOf(content.mediaId)
        )
        is AnswerEntity.Content.Open -> mapOf(
            "text" to content.answer,
            "medias" to content.attachments.map { it.mediaId }
        )
        is AnswerEntity.Content.Screencast -> mapOf(
            "medias" to listOf(content.mediaId)
        )
        is AnswerEntity.Content.Other -> throw NotImplementedError()
    }
}
