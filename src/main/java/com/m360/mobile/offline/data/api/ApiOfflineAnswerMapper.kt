package com.m360.mobile.offline.data.api

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.util.toIso8601String

internal class ApiOfflineAnswerMapper {
    /**
     * Answer kinds with no branch here map to null and produce no API object.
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
     * A poll answer sends its element id as pollId and leaves questionId null; other answers do
     * the reverse, so exactly one is set.
     */
    private fun getQuestionId(answer: Answer) = if (answer.isPoll()) null else answer.courseElementId.raw

    private fun getPollId(answer: Answer) = if (answer.isPoll()) answer.courseElementId.raw else null

    /**
     * True/false, area and fill-the-gaps always send the element id as questionId, even for polls,
     * and have no pollId.
     */
    private fun constructBooleanOfflineAnswer(
        answer: Answer,
        content: Answer.Content.TrueFalse,
    ) = ApiOfflineAnswer.Bool(
        questionId = answer.courseElementId.raw,
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = content.answer,
        totalTime = 0,
    )

    private fun constructCoordinateOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Area,
    ) = ApiOfflineAnswer.Coordinate(
        questionId = answer.courseElementId.raw,
        answeredAt = answer.answeredAt.toIso8601String(),
        x = content.answer.x,
        y = content.answer.y,
        totalTime = 0,
    )

    private fun constructLinkerOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Linker,
    ) = ApiOfflineAnswer.IntList(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = content.answer,
        totalTime = 0,
    )

    private fun constructMcOfflineAnswer(
        answer: Answer,
        content: Answer.Content.MultipleChoices,
    ) = ApiOfflineAnswer.IntList(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = content.answer,
        totalTime = 0,
    )

    private fun constructOrderOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Order,
    ) = ApiOfflineAnswer.IntList(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = content.answer,
        totalTime = 0,
    )

    /**
     * Open answers send the text together with the media ids of all attachments, in order.
     */
    private fun constructOpenOfflineAnswer(
        answer: Answer,
        content: Answer.Content.Open,
    ) = ApiOfflineAnswer.MediaOrText(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = ApiOfflineAnswer.MediaOrText.Self(
            answer = content.answer,
            attachments = content.attachments.map { it.mediaId },
        ),
        totalTime = 0,
    )

    /**
     * Null gaps become empty strings so the list keeps one entry per gap in the same order.
     */
    private fun constructStringListOfflineAnswer(
        answer: Answer,
        content: Answer.Content.FillTheGaps,
    ) = ApiOfflineAnswer.StringList(
        questionId = answer.courseElementId.raw,
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = content.answer.map { it ?: "" },
        totalTime = 0,
    )

    /**
     * Screencast and video pitch send no text, only a single attachment with the media id.
     */
    private fun constructScreenCastAnswer(
        answer: Answer,
        content: Answer.Content.Screencast,
    ) = ApiOfflineAnswer.MediaOrText(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = ApiOfflineAnswer.MediaOrText.Self(
            answer = null,
            attachments = listOf(content.attachment.mediaId),
        ),
        totalTime = 0,
    )

    private fun constructVideoPitchAnswer(
        answer: Answer,
        content: Answer.Content.VideoPitch,
    ) = ApiOfflineAnswer.MediaOrText(
        questionId = getQuestionId(answer),
        pollId = getPollId(answer),
        answeredAt = answer.answeredAt.toIso8601String(),
        answer = ApiOfflineAnswer.MediaOrText.Self(
            answer = null,
            attachments = listOf(content.attachment.mediaId),
        ),
        totalTime = 0,
    )
}
