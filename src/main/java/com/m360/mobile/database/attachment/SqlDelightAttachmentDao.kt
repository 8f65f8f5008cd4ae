/*
 * Implements AttachmentDao on top of AttachmentQueries, converting between Attachment and
 * DbAttachment and running each call on Dispatchers.IO. Reads return an Either holding either the
 * mapped result or the caught error, while writes let exceptions reach the caller.
 */
package com.m360.mobile.database.attachment

import com.m360.mobile.attachments.core.entity.Attachment
import com.m360.mobile.attachments.data.AttachmentDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SqlDelightAttachmentDao(
  database: M360Database,
) : AttachmentDao {
  private val queries = database.attachmentQueries

  override suspend fun getAttachment(attachmentId: Id<Attachment>): Either<Attachment, Throwable> =
    withContext(Dispatchers.IO) {
      try {
        // executeAsOne throws when no row matches, so a missing attachment comes back as
        // Either.second rather than as null.
        Either.first(queries.getOne(attachmentId.raw).executeAsOne().mapToAttachment())
      } catch (e: Throwable) {
        Either.second(e)
      }
    }

  override suspend fun getAttachments(attachmentIds: List<Id<Attachment>>): Either<List<Attachment>, Throwable> =
    withContext(Dispatchers.IO) {
      try {
        Either.first(
          queries.getMany(attachmentIds.map { it.raw }).executeAsList().map { it.mapToAttachment() },
        )
      } catch (e: Throwable) {
        Either.second(e)
      }
    }

  override suspend fun storeAttachment(attachment: Attachment) =
    withContext(Dispatchers.IO) {
      queries.insert(attachment.mapToDbAttachment())
    }

  override suspend fun deleteAttachment(attachmentId: Id<Attachment>) =
    withContext(Dispatchers.IO) {
      queries.delete(attachmentId.raw)
    }
}
