/*
 * Turns a picked file's Uri into an AttachmentFile with a display name and a path. A content Uri
 * is copied into a new temp file on the IO dispatcher. That file is named from the provider's
 * display name and gets an extension from the Uri's MIME type. Any other scheme reuses the Uri
 * path without copying. Failing to open or copy gives null instead of throwing.
 */
package com.m360.android.attachments

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

class FilePickerResultHandler(
    private val contentResolver: ContentResolver,
) {
    suspend fun getFile(uri: Uri): AttachmentFile? =
        when (uri.scheme) {
            "content" -> copyContentToLocalFile(uri)
            else -> {
                uri.path?.let {
                    // Keeps the text after the last slash, then after the last colon, e.g.
                    // "/docs/b:c.txt" gives "c.txt".
                    val fileName = it.substringAfterLast("/").substringAfterLast(":")
                    AttachmentFile(fileName, it)
                }
            }
        }

    private suspend fun copyContentToLocalFile(uri: Uri): AttachmentFile? =
        withContext(Dispatchers.IO) {
            val fileName = getContentFileName(uri) ?: "Attachment"
            val inputStream = try {
                contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                null
            } ?: return@withContext null
            val tempFile = getTempFile(uri, fileName)

            try {
                inputStream.use { input ->
                    tempFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                // Removes the partly written temp file so a failed copy leaves nothing behind.
                tempFile.delete()
                return@withContext null
            }

            AttachmentFile(fileName, tempFile.path)
        }

    private fun getTempFile(
        uri: Uri,
        fileName: String,
    ): File {
        val prePrefix = "Attachment"
        // E.g. "ab.pdf" gives "ab", which is too short, so the prefix becomes "Attachment";
        // "report.pdf" keeps "report".
        val givenPrefix = fileName.substringBeforeLast(".")
        // createTempFile rejects prefixes shorter than three characters
        val prefix = if (givenPrefix.length < PREFIX_MIN_LENGTH) prePrefix else givenPrefix
        val contentType = contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        // With no known extension the suffix is null, which createTempFile replaces with ".tmp".
        return File.createTempFile(prefix, extension?.let { ".$it" })
    }

    private fun getContentFileName(uri: Uri): String? =
        runCatching {
            // A missing column or an empty result throws, and runCatching turns that into null, so
            // the caller falls back to "Attachment".
            contentResolver.query(uri, null, null, null, null)?.use {
                it.moveToFirst()
                val columnIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                it.getString(columnIndex)
            }
        }.getOrNull()

    companion object {
        private const val PREFIX_MIN_LENGTH = 3
    }
}
