/*
 * States for showing a question description: content with optional media forms, a loading
 * placeholder, or an error whose type defaults to unknown.
 */
package com.m360.mobile.player.courseelements.ui.description.model

import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.richtext.RichText
import com.m360.mobile.util.ui.Image

sealed class QuestionDescriptionUiModel {
    /**
     * Media fields default to null, so text-only content needs just the description.
     */
    data class Content(
        val description: RichText?,
        val mediaPreview: MediaPreview? = null,
        val mediaImage: Image? = null,
        val embedMediaFrame: String? = null,
    ) : QuestionDescriptionUiModel()

    object Loading : QuestionDescriptionUiModel()

    data class Error(val type: Type = Type.UNKNOWN) : QuestionDescriptionUiModel() {
        enum class Type {
            MEDIA_NOT_DOWNLOADED,
            UNKNOWN,
        }
    }
}
