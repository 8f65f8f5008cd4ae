package com.m360.android.core.network.upload

import java.io.File
import java.io.IOException

import kotlin.math.roundToInt

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly

import okio.BufferedSink
import okio.Source
import okio.source

/**
 * It is wrapper for the [RequestBody] to listen for the change of an uploaded to stream data.
 * Trigger for any passed chunk of data. The purpose for which is uploading the files.
 *
 * @property file File which is going to upload.
 * @property contentType The content type header value.
 * @property listener Registered [ProgressListener] which will receive [ProgressListener.onTransferred]
 * trigger for any passed chunk after calling the content [writeTo] function.
 */
class CountingFileRequestBody(
    private val file: File,
    private val contentType: String?,
    private val listener: ProgressListener?,
) : RequestBody() {

    /** Previous report progress. */
    private var lastProgress = 0

    /**
     * Read at call time, so the file must not change size between contentLength and writeTo.
     */
    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()

    /**
     * It sends the file content into [sink]. And triggers [ProgressListener.onTransferred] for every
     * passed chunk.
     */
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Kept outside the try so finally can close it even if reading fails midway.
        var source: Source? = null
        try {
            source = file.source()
            var total: Long = 0
            var read: Long
            // Reads at most 2048 bytes per pass and stops when read returns -1 at end of file.
            while (source.read(sink.buffer, SEGMENT_SIZE.toLong()).also { read = it } != -1L) {
                total += read
                // Flushing each chunk makes the progress reported match the bytes actually pushed
                // to the sink.
                sink.flush()
                notifyUpdate(total.toFloat())
            }
        } finally {
            if (source != null) {
                source.closeQuietly()
            }
        }
    }

    /**
     * Notify [listener] about the difference between current upload progress and previous.
     * And save the upload progress.
     * No report if there is no difference.
     */
    private fun notifyUpdate(uploadedDataLength: Float) {
        // Percentage of the file length, e.g. 1024 of 4096 bytes gives 25; an empty file divides
        // by zero, giving NaN, which roundToInt turns into 0.
        val progress = (uploadedDataLength / file.length() * 100).roundToInt()
        // If writeTo runs again, lastProgress is not reset, so the first diff can be negative.
        val diffProgress = progress - lastProgress
        // Small files may jump straight from 0 to 100 in one report; unchanged percentages are
        // skipped.
        if (listener != null && diffProgress != 0) listener.onTransferred(progress, diffProgress)
        lastProgress = progress
    }

    /** The interface for providing a contract of communication between upload source and UI. */
    interface ProgressListener {

        /** This function is triggered for every passed chunk. */
        fun onTransferred(newProgress: Int, diffProgress: Int)
    }

    companion object {
        private const val SEGMENT_SIZE = 2048
    }
}
