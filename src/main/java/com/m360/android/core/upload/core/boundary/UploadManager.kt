/*
 * Starts uploads of one task or a list of tasks, and cancels them either all at once or by id; the
 * callback and the progress listener may both be null.
 */
package com.m360.android.core.upload.core.boundary

import com.m360.android.core.upload.core.entity.UploadTask

interface UploadManager {
    fun cancelUploads()
    fun cancelUpload(id: String)
    fun upload(
        task: UploadTask,
        callback: UploadCallback?,
        uploadProgressListener: UploadProgressListener?,
    )

    fun upload(
        tasks: List<UploadTask>,
        callback: UploadCallback?,
        uploadProgressListener: UploadProgressListener?,
    )
}
