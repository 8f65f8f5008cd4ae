/*
 * Holds an attachment's media id, display name and optional local file. Files not yet uploaded get
 * a random id prefixed "offline_", and isUploaded uses that prefix to tell them apart.
 */
package com.m360.android.core.attachment.core.entity

import java.io.File
import java.util.UUID

data class Attachment(
    var mediaId: String,
    var displayName: String?,
    val file: File? = null
) {
    companion object Factory {

        const val OFFLINE_ID_PREFIX = "offline_"

        private fun createOfflineId(): String = OFFLINE_ID_PREFIX + UUID.randomUUID()

        fun createOfflineAttachment(file: File) = Attachment(createOfflineId(), file.name, file)

        fun create(file: File, onlineMediaId: String) = Attachment(onlineMediaId, file.name, file)

        fun create(filePath: String?, onlineMediaId: String): Attachment {
            val file = filePath?.let { File(it) }
            // With no path, the display name falls back to the media id.
            val displayName = file?.name ?: onlineMediaId
            return Attachment(onlineMediaId, displayName, file)
        }
    }

    /**
     * An empty id also counts as not uploaded.
     */
    fun isUploaded(): Boolean = mediaId.isNotEmpty() && !mediaId.startsWith(OFFLINE_ID_PREFIX)
}
