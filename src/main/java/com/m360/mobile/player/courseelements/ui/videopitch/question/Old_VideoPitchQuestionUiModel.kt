/*
 * Models the states of a video pitch question screen as a closed set: loading, an error with
 * placeholder content, unavailable with only the question and its description, or content with
 * answer controls and the recorded attachment.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_VideoPitchQuestionUiModel {
    object Loading : Old_VideoPitchQuestionUiModel()
    data class Error(val placeholderContent: ErrorUiModel) : Old_VideoPitchQuestionUiModel()
    data class Unavailable(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    ) : Old_VideoPitchQuestionUiModel()

    /**
     * The defaults describe a question with no recording yet: record buttons shown, sending off,
     * no error. canEditAnswer has no default, so every caller must pass it.
     */
    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val isSendAnswerAvailable: Boolean = false,
        val isRecordButtonsAvailable: Boolean = true,
        val recordError: String? = null,
        val attachmentUiModel: AttachmentUiModel? = null,
        val canEditAnswer: Boolean
    ) : Old_VideoPitchQuestionUiModel()
}
