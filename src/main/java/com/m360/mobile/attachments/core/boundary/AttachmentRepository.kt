/*
 * Declares suspending storage for attachments by id, where lookups return either the found
 * attachment or list of attachments, or the Throwable that stopped them.
 */
package com.m360.mobile.attachments.core.boundary

import com.m360.mobile.attachments.core.entity.Attachment
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface AttachmentRepository {
    suspend fun storeAttachment(attachment: Attachment)
    suspend fun deleteAttachment(attachmentId: Id<Attachment>)
    suspend fun getAttachment(attachmentId: Id<Attachment>): Either<Attachment, Throwable>
    suspend fun getAttachments(attachmentIds: List<Id<Attachment>>): Either<List<Attachment>, Throwable>
}
