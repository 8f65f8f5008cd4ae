/*
 * Implements AttachmentRepository by passing every call unchanged to the injected AttachmentDao.
 * Results and Throwable failures come straight from the DAO.
 */
package com.m360.mobile.attachments.data

import com.m360.mobile.attachments.core.boundary.AttachmentRepository
import com.m360.mobile.attachments.core.entity.Attachment
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

class AttachmentRepositoryImpl(private val attachmentDao: AttachmentDao) : AttachmentRepository {
    override suspend fun getAttachment(attachmentId: Id<Attachment>): Either<Attachment, Throwable> {
        return attachmentDao.getAttachment(attachmentId)
    }

    /**
     * The whole id list goes to the DAO in one call, and the DAO decides how empty lists or
     * unknown ids are handled.
     */
    override suspend fun getAttachments(attachmentIds: List<Id<Attachment>>): Either<List<Attachment>, Throwable> {
        return attachmentDao.getAttachments(attachmentIds)
    }

    /**
     * Failures here are not wrapped in Either, so any exception from the DAO reaches the caller.
     */
    override suspend fun storeAttachment(attachment: Attachment) {
        attachmentDao.storeAttachment(attachment)
    }

    override suspend fun deleteAttachment(attachmentId: Id<Attachment>) {
        attachmentDao.deleteAttachment(attachmentId)
    }
}
