/*
 * Declares a callback-based picker for photos, videos, gallery media and files; each request's
 * outcome reaches its handler, and onResult receives the raw platform result.
 */
package com.m360.mobile.attachments.core

import com.m360.mobile.attachments.core.entity.AttachmentFile

interface AttachmentPicker {
    fun takePhoto(handler: (Result) -> Unit)
    fun recordVideo(handler: (Result) -> Unit)
    fun pickGallery(handler: (Result) -> Unit)
    fun pickVideoFromGallery(handler: (Result) -> Unit)
    fun pickFile(handler: (Result) -> Unit)

    // Receives the outcome of a picker request
    suspend fun onResult(requestCode: Int, resultCode: Int, uriString: String?)

    /**
     * Picked carries the chosen file, Denied tells whether the refusal is permanent, and
     * FileTooBig carries a message.
     */
    sealed class Result {
        data class Picked(val attachmentFile: AttachmentFile) : Result()
        data class Denied(val permanently: Boolean) : Result()
        data class FileTooBig(val message: String) : Result()
    }
}
