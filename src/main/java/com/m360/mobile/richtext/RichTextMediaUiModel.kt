/*
 * Describes one media slot in rich text: Loading holds only the media id, and Content may add a
 * preview, an embed frame string and a collapsed flag.
 */
package com.m360.mobile.richtext

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaPreview

sealed class RichTextMediaUiModel(open val id: Id<IMedia>) {
    data class Loading(override val id: Id<IMedia>): RichTextMediaUiModel(id)
    data class Content(
        override val id: Id<IMedia>,
        val mediaPreview: MediaPreview? = null,
        val embedMediaFrame: String? = null,
        val isCollapsed: Boolean = false,
    ): RichTextMediaUiModel(id)
}
