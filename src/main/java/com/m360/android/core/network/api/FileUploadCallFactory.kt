/*
 * Builds a Retrofit multipart upload call for one file. Before any request is built, it refuses a
 * file that is too large for the currently measured bandwidth quality. createCall runs the size
 * check first and throws FileSizeNotAffordable on failure. Otherwise it sends a "type" part, taken
 * from the file extension, and an "upload" part whose body reports progress to the listener.
 */
package com.m360.android.core.network.api

import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.m360.android.core.network.apiinterface.UploadInterface
import com.m360.android.core.network.upload.CountingFileRequestBody
import com.m360.android.core.upload.core.entity.UploadResponse
import com.m360.android.core.utils.text.UnicodeUtils
import com.m360.android.media.core.entity.Media

import java.io.File

import okhttp3.MultipartBody

import retrofit2.Call

class FileUploadCallFactory(
    private val uploadApi: UploadInterface,
    private val file: File,
    private val progressListener: CountingFileRequestBody.ProgressListener
) {

    @Throws(FileSizeNotAffordable::class)
    fun createCall(): Call<UploadResponse> =
        if (isSizeNotAffordable()) throw FileSizeNotAffordable()
        else buildCall()

    private fun buildCall(): Call<UploadResponse> {
        // Accents are stripped only from the name sent in the multipart part; the file on disk is
        // read as is.
        val fileName = UnicodeUtils.removeAccents(file.name)
        val fileBody = CountingFileRequestBody(file, null, progressListener)
        val type = MultipartBody.Part.createFormData("type", getFileType())
        val body = MultipartBody.Part.createFormData("upload", fileName, fileBody)
        return uploadApi.upload(type, body)
    }

    /**
     * Each limit treats its value as kilobytes per second over 60 seconds: UNKNOWN or EXCELLENT
     * 2000, GOOD 550, MODERATE 150, POOR 50. Any other quality never blocks the upload.
     */
    private fun isSizeNotAffordable(): Boolean =
        when (ConnectionClassManager.getInstance().currentBandwidthQuality) {

            ConnectionQuality.UNKNOWN,
            ConnectionQuality.EXCELLENT -> file.length() >= kilobytesPerMinute(2000)

            ConnectionQuality.GOOD -> file.length() >= kilobytesPerMinute(550)

            ConnectionQuality.MODERATE -> file.length() >= kilobytesPerMinute(150)

            ConnectionQuality.POOR -> file.length() >= kilobytesPerMinute(50)

            else -> false
        }

    private fun getFileType(): String {
        val filename = file.name
        // Extension including the leading dot, or empty when there is none
        val mediaType = filename.lastIndexOf('.')
            .takeIf { it != -1 }
            ?.let { filename.substring(it) }
            .orEmpty()

        // For example, "clip.mp4" passes ".mp4" with the dot, and the name of the matching enum
        // constant is sent as the type field.
        return Media.Type.fromExtension(mediaType).name
    }

    /**
     * For example, 50 gives 50 * 60 * 1024 = 3,072,000 bytes, and 2000 gives 122,880,000, which
     * stays within Int range.
     */
    private fun kilobytesPerMinute(value: Int): Int = value * 60 * 1024
}
