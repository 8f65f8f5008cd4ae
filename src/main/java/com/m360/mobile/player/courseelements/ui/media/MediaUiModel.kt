/*
 * Holds the media screen's state as exactly one of three cases: loading, mapped content with its
 * preview, embed frame, image and button flags, or an error placeholder.
 */
package com.m360.mobile.player.courseelements.ui.media

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.util.ui.Image

sealed class MediaUiModel {
    data object Loading : MediaUiModel()

    data class Content(
        val title: String?,
        val mediaPreview: MediaPreview,
        val embedMediaFrame: String?,
        val image: Image?,
        val isNextEnabled: Boolean,
        val isForumEnabled: Boolean,
        val isRetryEnabled: Boolean,
    ) : MediaUiModel()

    data class Error(val placeholderContent: ErrorUiModel) : MediaUiModel()
}
