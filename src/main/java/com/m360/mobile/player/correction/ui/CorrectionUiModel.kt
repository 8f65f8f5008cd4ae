/*
 * Models the correction screen's three states: loading, an error wrapping placeholder content, or
 * content with title, explanation, styling, a body and retry and answer-visibility flags.
 */
package com.m360.mobile.player.correction.ui

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.M360Color
import com.m360.mobile.richtext.RichTextElement

sealed class CorrectionUiModel {

    /**
     * Has no members, so any implementing type can serve as the Content body.
     */
    interface BodyUiModel

    data object Loading : CorrectionUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : CorrectionUiModel()

    data class Content(
        val titleString: String,
        val explanation: List<RichTextElement>,
        val titleColor: M360Color,
        val backgroundId: Int,
        val bodyUiModel: BodyUiModel,
        val isRetryEnabled: Boolean,
        val seeMyAnswerIsVisible: Boolean,
    ) : CorrectionUiModel()
}
