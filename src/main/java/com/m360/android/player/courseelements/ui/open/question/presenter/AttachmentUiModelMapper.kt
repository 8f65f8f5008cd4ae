/*
 * Converts an attachment entity into the design-system attachment UI model, using the attachment's
 * local file path, when present, as its preview image.
 */
package com.m360.android.player.courseelements.ui.open.question.presenter

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.design.AttachmentUiModel
import javax.inject.Inject

class AttachmentUiModelMapper @Inject constructor() {

    fun map(attachment: Attachment, isRemovable: Boolean): AttachmentUiModel {
        val image = attachment.file?.path?.let { PreviewImage(it) }
        return AttachmentUiModel(
            id = attachment.mediaId,
            image = image,
            fileName = attachment.displayName ?: "",
            uploadProgress = null,
            isRemovable = isRemovable,
        )
    }
}
