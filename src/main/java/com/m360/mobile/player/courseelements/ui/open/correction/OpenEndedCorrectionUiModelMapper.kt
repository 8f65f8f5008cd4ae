/*
 * Builds the correction model for video pitch, screencast and open-text questions. Each overload
 * takes a logo, status and subtitle triple from the correctness result and parses the question
 * description with dark mode enforced. Video pitch and screencast answers give an empty text
 * answer and exactly one attachment. Open answers give parsed rich text and one attachment model
 * per saved attachment.
 */
package com.m360.mobile.player.courseelements.ui.open.correction

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement.Question
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class OpenEndedCorrectionUiModelMapper(
    private val attachmentsMapper: AttachmentUiModelMapper,
    private val richTextParser: RichTextParser,
) {

    /**
     * The attachments list always holds a single element built from the answer's one attachment.
     */
    fun getCorrectionUiModel(
        question: Question.VideoPitch,
        userAnswer: Answer.Content.VideoPitch,
        isCorrect: Boolean?,
    ) = getQuestionResources(isCorrect).let { (logo, status, statusSubtitle) ->
        OpenEndedCorrectionUiModel(
            question = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = question.description ?: "",
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = question.linkedMediaId,
            ),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            textAnswer = emptyList(),
            attachments = listOf(attachmentsMapper.map(userAnswer.attachment)),
        )
    }

    /**
     * Works the same way as the video pitch overload, but reads a screencast question and its
     * single screencast attachment.
     */
    fun getCorrectionUiModel(
        question: Question.Screencast,
        userAnswer: Answer.Content.Screencast,
        isCorrect: Boolean?,
    ) = getQuestionResources(isCorrect).let { (logo, status, statusSubtitle) ->
        OpenEndedCorrectionUiModel(
            question = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = question.description ?: "",
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = question.linkedMediaId,
            ),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            textAnswer = emptyList(),
            attachments = listOf(attachmentsMapper.map(userAnswer.attachment)),
        )
    }

    /**
     * When isPoll is true, isCorrect is ignored and the poll triple is used. A null answer text is
     * parsed as an empty string, and an empty attachment list maps to an empty list.
     */
    fun getCorrectionUiModel(
        question: Question.Open,
        userAnswer: Answer.Content.Open,
        isCorrect: Boolean?,
        isPoll: Boolean = false,
    ) = (if (isPoll) getPollResources() else getQuestionResources(isCorrect)).let { (logo, status, statusSubtitle) ->
        OpenEndedCorrectionUiModel(
            question = question.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    rawHtml = question.description ?: "",
                    isDarkModeEnforced = true,
                ),
                linkedMediaId = question.linkedMediaId,
            ),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            textAnswer = richTextParser.parse(
                rawHtml = userAnswer.answer ?: "",
                isDarkModeEnforced = true,
            ),
            attachments = userAnswer.attachments.map { attachmentsMapper.map(it) },
        )
    }

    /**
     * Polls reuse the right-answer icon with the "answer sent" texts, since a poll answer is never
     * right or wrong.
     */
    private fun getPollResources() = Triple(
        Drawables.getRes("ic_right_answer"),
        Strings["answer_has_been_sent"],
        Strings["answer_sent_subtitle"],
    )

    /**
     * Chooses the triple from the three states of isCorrect. True gives the right-answer icon and
     * texts, false gives the wrong-answer ones, and null gives the waiting-for-correction ones.
     */
    private fun getQuestionResources(
        isCorrect: Boolean?,
    ) = if (isCorrect == true) {
        Triple(
            Drawables.getRes("ic_right_answer"),
            Strings["correct_answer_no_exclamation"],
            Strings["correct_answer_subtitle"],
        )
    } else if (isCorrect == false) {
        Triple(
            Drawables.getRes("ic_wrong_answer"),
            Strings["wrong_answer_no_exclamation"],
            Strings["wrong_answer_subtitle"],
        )
    } else {
        // A null isCorrect means the answer has no correction result yet. The status reads "answer
        // has been sent", which matches the poll status.
        Triple(
            Drawables.getRes("ic_waiting_correction"),
            Strings["answer_has_been_sent"],
            Strings["waiting_correction_subtitle"],
        )
    }
}
