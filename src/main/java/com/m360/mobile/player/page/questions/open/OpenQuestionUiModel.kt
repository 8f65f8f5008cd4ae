/*
 * Lists the states an open-question screen can show: loading, unavailable, an answer form, a
 * graded correction or an error placeholder.
 */
package com.m360.mobile.player.page.questions.open

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.util.ui.Image

sealed class OpenQuestionUiModel {
    data object Loading : OpenQuestionUiModel()

    data object Unavailable : OpenQuestionUiModel()

    /**
     * The answer form's text and author image may be null, while its attachments are always a list
     * and each enable flag is set on its own.
     */
    data class Content(
        val authorImage: Image?,
        val answerText: String?,
        val answerAttachments: List<AttachmentUiModel>,
        val isTextInputEnabled: Boolean,
        val isFileUploadEnabled: Boolean,
        val isSendAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : OpenQuestionUiModel()

    /**
     * A correction holds its answer as rich-text elements rather than a plain string; its
     * attachments may be null, although the mapper always passes a list.
     */
    data class Correction(
        val logo: Int,
        val status: String,
        val statusSubtitle: String,
        val answerText: List<RichTextElement>,
        val answerAttachments: List<AttachmentUiModel>?,
    ) : OpenQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel
    ) : OpenQuestionUiModel()
}
