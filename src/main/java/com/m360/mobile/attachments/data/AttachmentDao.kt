/*
 * Declares suspending storage for attachments. The reads return an Either holding the attachment
 * or attachments, or a Throwable. Store and delete return nothing.
 */
package com.m360.mobile.attachments.data

import com.m360.mobile.attachments.core.entity.Attachment
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface AttachmentDao {
    suspend fun getAttachment(attachmentId: Id<Attachment>): Either<Attachment, Throwable>

    suspend fun getAttachments(attachmentIds: List<Id<Attachment>>): Either<List<Attachment>, Throwable>

    suspend fun storeAttachment(attachment: Attachment)

    suspend fun deleteAttachment(attachmentId: Id<Attachment>)
}
