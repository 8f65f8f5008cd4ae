/*
 * Copies a picked content uri into a new temporary file so that callers get a local File. The temp
 * file's name comes from the uri's last path segment, and its suffix comes from the resolver's
 * mime type.
 */
package com.m360.android.util

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use

class FilePickerResultHandler(private val contentResolver: ContentResolver) {

    /**
     * Returns null when the resolver cannot open the uri or reading fails, removing the partial
     * copy; the stream is closed after copying.
     */
    fun copyContentToLocalFile(uri: Uri): File? = runCatching { contentResolver.openInputStream(uri) }
        .getOrNull()?.use { inputStream ->
            val tempFile = getTempFile(uri)
            runCatching { FileOutputStream(tempFile).use { inputStream.copyTo(it) } }
                .onFailure { tempFile.delete() }
                .map { tempFile }
                .getOrNull()
        }

    private fun getTempFile(uri: Uri): File {
        val urlTail = uri.path?.substringAfterLast("/")
        // A base name shorter than three characters, for example "ab" from "ab.pdf", falls back to
        // Attachment, because File.createTempFile rejects prefixes shorter than three characters.
        val prefix = (urlTail?.substringBeforeLast(".")?.takeIf { it.length >= PREFIX_MIN_LENGTH }
            ?: "Attachment")
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
        return File.createTempFile(prefix, extension?.let { ".$extension" })
    }

    companion object {
        private const val PREFIX_MIN_LENGTH = 3
    }
}
