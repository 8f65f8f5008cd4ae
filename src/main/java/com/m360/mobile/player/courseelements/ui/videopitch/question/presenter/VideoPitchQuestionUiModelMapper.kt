/*
 * Turns a video pitch course element and the learner's optional answer into the question's UI
 * state. The map method picks Unavailable or Content from two flags. Both branches build the
 * description and linked media through the description mapper, and only Content reads the answer
 * and uses the attachment mapper. Loading and Error are never produced here.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.videopitch.question.VideoPitchQuestionUiModel

class VideoPitchQuestionUiModelMapper(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
) {
    fun map(
        courseElement: CourseElement.Question.VideoPitch,
        userAnswer: Answer?,
        canEditAnswer: Boolean,
        answerOpenQuestions: Boolean,
        isRetry: Boolean,
    ): VideoPitchQuestionUiModel {
        // Unavailable needs both flags false; for example, answerOpenQuestions false with isRetry
        // true still yields Content.
        return if (!answerOpenQuestions && !isRetry) {
           VideoPitchQuestionUiModel.Unavailable(
                question = courseElement.question,
                descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                    html = courseElement.description,
                    linkedMediaId = courseElement.linkedMediaId,
                ),
            )
        } else {
            // Null when there is no answer or its content is not a video pitch, and both cases are
            // shown as nothing recorded yet.
            val attachment = (userAnswer?.content as? Answer.Content.VideoPitch)?.attachment
            // With an attachment and canEditAnswer true, sending is enabled and recording is
            // hidden; without one, recording is shown and sending is off.
            VideoPitchQuestionUiModel.Content(
                question = courseElement.question,
                descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                    html = courseElement.description,
                    linkedMediaId = courseElement.linkedMediaId,
                ),
                isSendAnswerAvailable = attachment != null && canEditAnswer,
                isRecordButtonsAvailable = attachment == null,
                recordError = null,
                attachmentUiModel = attachment?.let {
                    // The recorded attachment is removable only when the answer is editable.
                    attachmentUiModelMapper.map(
                        attachment = it,
                        isRemovable = canEditAnswer,
                    )
                },
                canEditAnswer = canEditAnswer,
            )
        }
    }
}
