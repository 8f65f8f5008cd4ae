/*
 * Builds a single screen state for a video pitch question from the course element and the user's
 * saved answer. If neither open questions nor a retry is allowed, it returns Unavailable.
 * Otherwise it returns Content, whose button flags depend on whether a video pitch attachment
 * exists.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel
import com.m360.mobile.richtext.RichTextParser

class Old_VideoPitchQuestionUiModelMapper(
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
    private val richTextParser: RichTextParser,
) {

    fun map(
        courseElement: CourseElement.Question.VideoPitch,
        userAnswer: Answer?,
        canEditAnswer: Boolean,
        answerOpenQuestions: Boolean,
        isRetry: Boolean,
    ): Old_VideoPitchQuestionUiModel {
        // Either flag alone lets the user answer. For example, answerOpenQuestions false with
        // isRetry true still yields Content.
        if (!answerOpenQuestions && !isRetry) {
            // A missing description is parsed as an empty string, here and in the Content branch.
            return Old_VideoPitchQuestionUiModel.Unavailable(
                question = courseElement.question,
                questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                    description = richTextParser.parse(
                        courseElement.description
                            ?: "",
                        true
                    ),
                    linkedMediaId = courseElement.linkedMediaId,
                )
            )
        }

        // An answer whose content is another type counts as no answer, so the attachment is null.
        val answer = userAnswer?.content as? Answer.Content.VideoPitch
        val attachment = answer?.attachment
        // With an attachment and canEditAnswer true, sending is offered and recording is hidden.
        // With no attachment, recording shows and sending is off, whatever canEditAnswer is.
        return Old_VideoPitchQuestionUiModel.Content(
            question = courseElement.question,
            questionDescriptionAndMedia = QuestionDescriptionAndMedia(
                description = richTextParser.parse(
                    courseElement.description ?: "",
                    true
                ),
                linkedMediaId = courseElement.linkedMediaId,
            ),
            attachmentUiModel = attachment?.let { attachmentUiModelMapper.map(it, canEditAnswer) },
            isSendAnswerAvailable = attachment != null && canEditAnswer,
            isRecordButtonsAvailable = attachment == null,
            canEditAnswer = canEditAnswer
        )
    }
}
