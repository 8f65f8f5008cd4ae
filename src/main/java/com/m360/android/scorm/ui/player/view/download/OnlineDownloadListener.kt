/*
 * Passes a WebView download to DownloadManager as a network request into the public Downloads
 * folder. onDownloadStart runs the permission check, then builds a request that carries the page's
 * cookies and user agent so the server sees the same session, and enqueues it. After that, the
 * download runs outside this class.
 */
package com.m360.android.scorm.ui.player.view.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded

class OnlineDownloadListener(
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
        // A true result abandons the download here, so no request is enqueued.
        if (context.requestWriteExternalPermissionIfNeeded()) return

        val request = buildDownloadRequest(url, contentDisposition, mimeType, userAgent)
        downloadManager.enqueue(request)
    }

    private fun buildDownloadRequest(
        url: String,
        contentDisposition: String,
        mimeType: String,
        userAgent: String
    ): DownloadManager.Request {
        // The cleaned URL feeds the file name, the request URI and the cookie lookup, so all three
        // agree.
        val sanitizedUrl = sanitizeUrl(url)
        val fileName = URLUtil.guessFileName(sanitizedUrl, contentDisposition, mimeType)
        val uri = Uri.parse(sanitizedUrl)

        return DownloadManager.Request(uri).apply {
            addRequestHeader(HEADER_COOKIE, CookieManager.getInstance().getCookie(sanitizedUrl))
            addRequestHeader(HEADER_USER_AGENT, userAgent)

            setMimeType(mimeType)
            setTitle(fileName)
            setDescription(fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The guessed name is used both as the notification title and as the file name under
            // the public Downloads directory.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            allowScanningByMediaScanner()
        }
    }

    companion object {
        private const val HEADER_COOKIE = "cookie"
        private const val HEADER_USER_AGENT = "User-Agent"

        // Drops anything in front of the first "http"
        fun sanitizeUrl(url: String?): String? = url?.run {
            substringAfter(substringBefore("http", ""))
        }
    }
}
