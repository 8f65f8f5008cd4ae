/*
 * Attachment file with a media id; offline attachments get a prefixed random UUID id, while create
 * takes an online id.
 */
package com.m360.android.core.attempt.core.entity.answer

import java.io.File
import java.util.UUID

data class Attachment(
        var mediaId: String,
        var displayName: String?,
        val file: File? = null
) {

    companion object Factory {

        const val OFFLINE_ID_PREFIX = "offline_"

        private fun createOfflineId() = "$OFFLINE_ID_PREFIX${UUID.randomUUID()}"

        fun createOfflineAttachment(file: File) = Attachment(createOfflineId(), file.name, file)
        fun create(file: File, onlineMediaId: String) = Attachment(onlineMediaId, file.name, file)
    }

    /**
     * True only for a non-empty id without the offline prefix, so offline and blank ids both count
     * as not uploaded.
     */
    val isUploaded get() = !mediaId.startsWith(OFFLINE_ID_PREFIX) && mediaId.isNotEmpty()
}
