/*
 * Rebuilds a domain Attachment from a stored RealmAttachment by turning the saved path back into a
 * File.
 */
package com.m360.android.core.attempt.data.realm.mapper

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.utils.mapper.Mapper

import java.io.File

internal class RealmToModelAttachmentMapper : Mapper<RealmAttachment, Attachment> {
    override fun map(value: RealmAttachment): Attachment {
        val file = value.fileAbsolutePath?.let { File(it) }
        // Path /a/b/photo.jpg yields name photo.jpg; a null path leaves both name and file null.
        return Attachment(value.mediaId, file?.name, file)
    }
}
