/*
 * Converts an attempt Answer into the ApiOfflineAnswer shape used for offline attempts, choosing
 * the subtype by the kind of the answer's content. toApiObject dispatches to one private builder
 * per content kind. Every builder formats answeredAt as ISO 8601 text and sends a response time of
 * 0. The linker, multiple-choice, order, open, screencast and video-pitch builders put the course
 * element id in question or poll depending on isPoll, while the true/false, area and fill-the-gaps
 * builders always put it in question.
 */
package com.m360.mobile.offline.data.api

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.util.toIso8601String

internal class ApiOfflineAnswerMapper {
    /**
     * Any content kind not matched here yields null, so the caller gets no API object for such
     * answers.
     */
    fun toApiObject(answer: Answer): ApiOfflineAnswer? =
        when (answer.content) {
            is Answer.Content.TrueFalse -> constructBooleanOfflineAnswer(answer, answer.content)
            is Answer.Content.Area -> constructCoordinateOfflineAnswer(answer, answer.content)
            is Answer.Content.Linker -> constructLinkerOfflineAnswer(answer, answer.content)

            is Answer.Content.MultipleChoices -> constructMcOfflineAnswer(
                answer,
                answer.content,
            )

            is Answer.Content.Order -> constructOrderOfflineAnswer(answer, answer.content)
            is Answer.Content.Open -> constructOpenOfflineAnswer(answer, answer.content)

            is Answer.Content.FillTheGaps -> constructStringListOfflineAnswer(
                answer,
                answer.content,
            )

            is Answer.Content.Screencast -> constructScreenCastAnswer(answer, answer.content)
            is Answer.Content.VideoPitch -> constructVideoPitchAnswer(answer, answer.content)

            else -> null
        }

    /**
     * Exactly one of getQuestionId and getPollId is non-null for a given answer: a poll answer
     * carries its id as poll, any other answer carries it as question.
     */
    private fun getQuestionId(answer: Answer) = if (answer.isPoll) null else answer.courseElementId.raw

    private fun getPollId(answer: Answer) = if (answer.isPoll) answer.courseElementId.raw else null

    private fun constructBooleanOfflineAnswer(
        answer: Answer,
        content: Answer.Content.TrueFalse,
    ) = ApiOfflineAnswer.Bool(
        question = answer.courseElementId.raw,
        date = answer.answeredAt.toIso8601String(),
        self = content.answer,
        responseTime = 0,
    )

    /**
     * Area coordinates are widened to Double for the API, e.g. x = 3 is sent as 3.0.
     */
    private fun constructCoordinateOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Area,
    ) = ApiOfflineAnswer.Coordinate(
        question = answer.courseElementId.raw,
        date = answer.answeredAt.toIso8601String(),
        x = content.answer.x.toDouble(),
        y = content.answer.y.toDouble(),
        responseTime = 0,
    )

    /**
     * Linker, multiple-choice and order answers all map to IntList with identical fields; only the
     * content type they read from differs.
     */
    private fun constructLinkerOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Linker,
    ) = ApiOfflineAnswer.IntList(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = content.answer,
        responseTime = 0,
    )

    private fun constructMcOfflineAnswer(
        answer: Answer,
        content: Answer.Content.MultipleChoices,
    ) = ApiOfflineAnswer.IntList(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = content.answer,
        responseTime = 0,
    )

    private fun constructOrderOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Order,
    ) = ApiOfflineAnswer.IntList(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = content.answer,
        responseTime = 0,
    )

    /**
     * Open answers send both the typed text and the media id of each attachment, keeping
     * attachment order.
     */
    private fun constructOpenOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Open,
    ) = ApiOfflineAnswer.MediaOrText(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = ApiOfflineAnswer.MediaOrText.Self(
            text = content.answer,
            medias = content.attachments.map { it.mediaId },
        ),
        responseTime = 0,
    )

    /**
     * Unfilled gaps (null entries) become empty strings so the list keeps one entry per gap, e.g.
     * ["a", null] is sent as ["a", ""].
     */
    private fun constructStringListOfflineAnswer(
        answer: Answer,
        content: Answer.Content.FillTheGaps,
    ) = ApiOfflineAnswer.StringList(
        question = answer.courseElementId.raw,
        date = answer.answeredAt.toIso8601String(),
        self = content.answer.map { it ?: "" },
        responseTime = 0,
    )

    /**
     * Screencast and video-pitch answers carry no text, only the media id of their single
     * attachment.
     */
    private fun constructScreenCastAnswer(
        answer: Answer,
        content: Answer.Content.Screencast,
    ) = ApiOfflineAnswer.MediaOrText(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = ApiOfflineAnswer.MediaOrText.Self(
            text = null,
            medias = listOf(content.attachment.mediaId),
        ),
        responseTime = 0,
    )

    private fun constructVideoPitchAnswer(
        answer: Answer,
        content: Answer.Content.VideoPitch,
    ) = ApiOfflineAnswer.MediaOrText(
        question = getQuestionId(answer),
        poll = getPollId(answer),
        date = answer.answeredAt.toIso8601String(),
        self = ApiOfflineAnswer.MediaOrText.Self(
            text = null,
            medias = listOf(content.attachment.mediaId),
        ),
        responseTime = 0,
    )
}
