/*
 * Turns an attempt attachment into a display model that takes its id, name and thumbnail from the
 * attachment; removability defaults to true unless the caller says otherwise.
 */
package com.m360.mobile.player.courseelements.ui.attachment

import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.attachment.image.AttachmentImageFactory

class AttachmentUiModelMapper(
    private val attachmentImageFactory: AttachmentImageFactory
) {

    fun map(
        attachment: Attachment,
        isRemovable: Boolean = true
    ): AttachmentUiModel {
        return with(attachment) {
            // The media id serves both as the model id and, converted with toId, as the key for
            // the thumbnail lookup.
            AttachmentUiModel(
                id = mediaId,
                image = attachmentImageFactory.getImage(mediaId.toId(), filePath),
                fileName = displayName,
                null,
                isRemovable = isRemovable
            )
        }
    }
}
