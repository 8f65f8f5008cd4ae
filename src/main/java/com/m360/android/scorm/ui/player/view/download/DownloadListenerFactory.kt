/*
 * Chooses the WebView DownloadListener from the offline flag fixed at construction: offline copies
 * a file already on the device, online enqueues a network download.
 */
package com.m360.android.scorm.ui.player.view.download

import android.app.DownloadManager
import android.content.Context
import android.webkit.DownloadListener

class DownloadListenerFactory(private val offline: Boolean) {
    fun create(
        downloadManager: DownloadManager,
        context: Context
    ): DownloadListener {
        return if (offline) OfflineDownloadListener(downloadManager, context)
        else OnlineDownloadListener(downloadManager, context)
    }
}
