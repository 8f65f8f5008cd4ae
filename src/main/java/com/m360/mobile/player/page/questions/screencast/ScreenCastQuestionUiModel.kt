/*
 * Lists the states of the screencast question screen: loading, an error with placeholder content,
 * or content with placeholder content and an optional attachment.
 */
package com.m360.mobile.player.page.questions.screencast

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel

public sealed class ScreenCastQuestionUiModel {
    public data object Loading : ScreenCastQuestionUiModel()
    public data class Error(val placeholderContent: ErrorUiModel) : ScreenCastQuestionUiModel()
    public data class Content(
        val placeholderContent: ErrorUiModel,
        val attachment: AttachmentUiModel?,
    ) : ScreenCastQuestionUiModel()
}
