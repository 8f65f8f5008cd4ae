/*
 * Lists the states of a video pitch question screen: unavailable, loading, content or error.
 */
package com.m360.mobile.player.page.questions.videopitch

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel

sealed class VideoPitchQuestionUiModel {
    data object Unavailable : VideoPitchQuestionUiModel()
    data object Loading : VideoPitchQuestionUiModel()

    /**
     * Defaults describe a fresh answer: record buttons shown, sending off, no error, no
     * attachment; canEditAnswer has no default.
     */
    data class Content(
        val isSendAnswerAvailable: Boolean = false,
        val isRecordButtonsAvailable: Boolean = true,
        val recordError: String? = null,
        val attachmentUiModel: AttachmentUiModel? = null,
        val canEditAnswer: Boolean,
    ) : VideoPitchQuestionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : VideoPitchQuestionUiModel()
}
