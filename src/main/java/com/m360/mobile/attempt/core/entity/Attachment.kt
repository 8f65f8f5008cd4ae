package com.m360.mobile.attempt.core.entity

import com.m360.mobile.util.randomUuid

/**
 * displayName falls back to mediaId when there is no filePath, e.g. "/docs/report.pdf" gives
 * "report.pdf".
 */
data class Attachment(
    val mediaId: String,
    val filePath: String?,
) {
    val displayName: String
        get() = filePath?.substringAfterLast("/") ?: mediaId

    /**
     * An empty mediaId or one carrying the offline prefix counts as not yet uploaded.
     */
    fun isUploaded(): Boolean {
        return mediaId.isNotEmpty() && !mediaId.startsWith(Factory.OFFLINE_ID_PREFIX)
    }

    object Factory {

        const val OFFLINE_ID_PREFIX = "offline_"

        private fun createOfflineId(): String {
            return OFFLINE_ID_PREFIX + randomUuid()
        }

        /**
         * Creates an [Attachment] for the file designated by [filePath], identified by a generated offline id
         * until it is uploaded.
         */
        fun createOfflineAttachment(filePath: String): Attachment {
            return Attachment(createOfflineId(), filePath)
        }
    }
}
