/*
 * Models the four states an open-question screen can show (loading, unavailable, content or error)
 * as a sealed hierarchy, so an exhaustive `when` must handle each one.
 */
package com.m360.mobile.player.courseelements.ui.open.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia
import com.m360.mobile.util.ui.Image

sealed class OpenQuestionUiModel {

    object Loading : OpenQuestionUiModel()

    /**
     * Holds only the question and its optional description, with no answer or input flags.
     */
    data class Unavailable(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
    ) : OpenQuestionUiModel()

    /**
     * The answer text may be null, while the attachments are always a non-null list.
     */
    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val authorImage: Image?,
        val answerText: String?,
        val answerAttachments: List<AttachmentUiModel>,
        val isTextInputEnabled: Boolean,
        val isFileUploadEnabled: Boolean,
        val isSendAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : OpenQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : OpenQuestionUiModel()
}
