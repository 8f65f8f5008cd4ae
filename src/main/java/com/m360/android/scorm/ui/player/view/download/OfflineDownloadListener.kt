/*
 * Copies the on-device file that a WebView download URL points to into the app's external
 * Downloads folder, then registers the copy with DownloadManager as a finished download, so no
 * network request is made. The permission check must pass before any of this runs.
 */
package com.m360.android.scorm.ui.player.view.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded
import java.io.File
import java.net.URL

class OfflineDownloadListener(
    private val downloadManager: DownloadManager,
    private val context: Context
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        // When the check returns true, the download is dropped and nothing here retries it later.
        if (context.requestWriteExternalPermissionIfNeeded()) return
        addCopiedFileToDownloads(copyLocalFileToDownloads(url, contentDisposition, mimeType), url)
    }

    private fun copyLocalFileToDownloads(
        url: String,
        contentDisposition: String,
        mimeType: String
    ): File {
        val localFile = getLocalFile(url)
        val targetFile = getTargetFile(url, contentDisposition, mimeType)
        // Because overwrite is true, a later download with the same guessed name replaces the
        // earlier copy instead of failing.
        localFile.copyTo(target = targetFile, overwrite = true)
        return targetFile
    }

    private fun getLocalFile(url: String): File {
        return File(Uri.decode(URL(url).path))
    }


    private fun getTargetFile(url: String, contentDisposition: String, mimeType: String): File {
        return File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            URLUtil.guessFileName(url, contentDisposition, mimeType)
        )
    }



    private fun addCopiedFileToDownloads(targetFile: File, url: String): Long {
        // The file name serves as both title and description, media scanning and the notification
        // are on, and onDownloadStart ignores the returned id.
        return downloadManager.addCompletedDownload(
            targetFile.name,
            targetFile.name,
            true,
            getMimeType(url),
            targetFile.absolutePath,
            targetFile.length(),
            true
        )
    }

    /**
     * The type comes from the URL's lowercased extension, not from the mimeType that WebView
     * passed; an unknown extension gives null.
     */
    private fun getMimeType(url: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(url).lowercase()
        )
    }
}
