/*
 * Models the four display states of an open question. Content carries the question, its media, the
 * current answer text and attachments, and flags that gate input, upload, sending and editing.
 * Unavailable keeps only the question and its description, Error wraps a placeholder, and Loading
 * has no data.
 */
package com.m360.mobile.player.courseelements.ui.open.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.util.ui.Image

/**
 * Being sealed, every subtype is declared here, so a `when` over it can be exhaustive without an
 * else branch.
 */
sealed class Old_OpenQuestionUiModel {

    /**
     * Represents a piece of content.
     */
    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val authorImage: Image?,
        val answerText: String?,
        val answerAttachments: List<AttachmentUiModel>,
        val isTextInputEnabled: Boolean,
        val isFileUploadEnabled: Boolean,
        val isSendAnswerEnabled: Boolean,
        val canEditAnswer: Boolean,
    ) : Old_OpenQuestionUiModel()

    /**
     * Represents a question that can't be answered.
     */
    data class Unavailable(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    ) : Old_OpenQuestionUiModel()

    /**
     * Represents an error.
     */
    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : Old_OpenQuestionUiModel()

    /**
     * Represents a loading state.
     */
    object Loading : Old_OpenQuestionUiModel()
}
