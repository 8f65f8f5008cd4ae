/*
 * Defines the three screen states of the sheet view: a loading placeholder, an error placeholder
 * wrapping an ErrorUiModel, and loaded content whose flags control the share-PDF, next and retry
 * controls.
 */
package com.m360.mobile.player.courseelements.ui.sheet

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.util.ui.Image

sealed class SheetUiModel {

    data object Loading : SheetUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel,
    ) : SheetUiModel()

    data class Content(
        val title: String?,
        val content: List<RichTextElement>,
        val mediaPreview: MediaPreview?,
        val mediaImage: Image?,
        val mediaEmbedFrame: String?,
        val showsSharePdfButton: Boolean,
        val isNextEnabled: Boolean,
        val isRetryEnabled: Boolean,
    ) : SheetUiModel()
}
