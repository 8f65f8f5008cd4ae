/*
 * Turns a domain Attachment into a RealmAttachment, keeping the media id and storing the file only
 * as its absolute path, null when absent.
 */
package com.m360.android.core.attempt.data.realm.mapper

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.utils.mapper.Mapper

internal class ModelToRealmAttachmentMapper : Mapper<Attachment, RealmAttachment> {
    override fun map(value: Attachment): RealmAttachment =
        RealmAttachment(
            mediaId = value.mediaId,
            fileAbsolutePath = value.file?.absolutePath,
        )
}
