package com.m360.android.core.upload.entity

import com.m360.android.core.attempt.core.entity.answer.Attachment
import java.io.File

/**
 * Pairs a file to upload with an optional local media id, which is null when the task is built by
 * fromFile.
 */
data class UploadTask(
    val file: File,
    val localMediaId: String?
) {

    companion object Factory {
        /**
         * Builds a task with no local media id.
         */
        fun fromFile(file: File): UploadTask {
            return UploadTask(
                file,
                null
            )
        }

        /**
         * Keeps only attachments that have a file and are not yet uploaded, so the non-null
         * assertion below cannot fail; an empty input gives an empty list.
         */
        fun fromAttachments(attachments: List<Attachment>): List<UploadTask> {
            return attachments
                .filter { it.file != null && !it.isUploaded }
                .map { UploadTask(file = it.file!!, localMediaId = it.mediaId) }
        }
    }
}
