/*
 * Converts between Attachment and DbAttachment field by field, turning the raw id string into an
 * Id and back.
 */
package com.m360.mobile.database.attachment

import com.m360.mobile.attachments.core.entity.Attachment
import com.m360.mobile.id.toId

internal fun DbAttachment.mapToAttachment() =
  Attachment(
    id = id.toId(),
    title = title,
    fileUrl = fileUrl,
  )

internal fun Attachment.mapToDbAttachment() =
  DbAttachment(
    id = id.raw,
    title = title,
    fileUrl = fileUrl,
  )
