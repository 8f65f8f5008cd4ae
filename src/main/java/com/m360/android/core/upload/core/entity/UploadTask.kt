/*
 * Pairs a file to upload with an optional local media id; the factory builds tasks either from a
 * bare file or from attachments.
 */
package com.m360.android.core.upload.core.entity

import com.m360.android.core.attachment.core.entity.Attachment
import java.io.File

data class UploadTask(val file: File, val localMediaId: String?) {

    companion object Factory {
        fun fromFile(file: File): UploadTask {
            return UploadTask(file = file, localMediaId = null)
        }

        /**
         * Drops attachments with no file or already uploaded before the !! below; e.g. three
         * attachments, one without a file and one uploaded, give a single task carrying the
         * remaining one's mediaId.
         */
        fun fromAttachments(attachments: List<Attachment>): List<UploadTask> {
            return attachments
                .filter { it.file != null && !it.isUploaded() }
                .map { UploadTask(file = it.file!!, localMediaId = it.mediaId) }
        }
    }
}
