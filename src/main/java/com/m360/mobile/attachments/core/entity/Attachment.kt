/*
 * Pairs an attachment's id with a title and file URL, either of which may be null.
 */
package com.m360.mobile.attachments.core.entity

import com.m360.mobile.id.Id

data class Attachment(
        val id: Id<Attachment>,
        val title: String?,
        val fileUrl: String?
)
