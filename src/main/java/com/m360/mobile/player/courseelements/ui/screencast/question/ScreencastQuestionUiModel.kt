/*
 * Describes the three states the screencast question screen can show: loading, content with the
 * question and optional media and attachment, or an error placeholder.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia

sealed class ScreencastQuestionUiModel {
    object Loading : ScreencastQuestionUiModel()

    /**
     * The placeholder is always present, while the description, media and attachment may each be
     * null.
     */
    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val placeholderContent: ErrorUiModel,
        val attachment: AttachmentUiModel?
    ) : ScreencastQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel
    ) : ScreencastQuestionUiModel()
}
