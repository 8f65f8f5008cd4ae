/*
 * Describes a post attachment by file path and name, with an optional media id.
 */
package com.m360.mobile.forum.ui.createpost.model

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

data class Attachment(
    val id: Id<IMedia>?,
    val filePath: String,
    val fileName: String
)
