/*
 * Describes what the create-post screen shows: loading, an error, or the editable content with its
 * publish flags.
 */
package com.m360.android.forum.ui.createpost.model

import com.m360.android.design.AttachmentUiModel
import com.m360.mobile.util.ui.Image

sealed class CreatePostUiModel {

    object Loading : CreatePostUiModel()

    /**
     * The defaults describe an empty form whose publish action is off.
     */
    data class Content(
        val userImage: Image? = null,
        val groupName: String? = null,
        val attachment: AttachmentUiModel? = null,
        val mentionSuggestions: List<MentionUiModel>? = null,
        val error: String? = null,
        val isPublishEnabled: Boolean = false,
        val isPublishing: Boolean = false
    ) : CreatePostUiModel()

    object Error : CreatePostUiModel()
}
