/*
 * Models the states a video pitch question screen can be in: loading, an error placeholder, a
 * read-only question without answer controls, or the answerable content with its recording,
 * sending and attachment state.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class VideoPitchQuestionUiModel {

    /**
     * Defaults describe a fresh question with sending off, recording offered, and no error or
     * attachment; canEditAnswer has no default and must always be passed.
     */
    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val isSendAnswerAvailable: Boolean = false,
        val isRecordButtonsAvailable: Boolean = true,
        val recordError: String? = null,
        val attachmentUiModel: AttachmentUiModel? = null,
        val canEditAnswer: Boolean,
    ) : VideoPitchQuestionUiModel()

    object Loading : VideoPitchQuestionUiModel()

    data class Unavailable(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
    ) : VideoPitchQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : VideoPitchQuestionUiModel()
}
