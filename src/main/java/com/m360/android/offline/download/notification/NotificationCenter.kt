/*
 * Notification surface used by the download handler: plain, progress, debug and info notifications
 * plus cancelling the download one. Every message is optional.
 */
package com.m360.android.offline.download.notification

interface NotificationCenter {
    fun showDownloadNotification(title: String, message: String? = null)

    /**
     * The handler passes max 100 with a percentage progress and indeterminate false.
     */
    fun showDownloadProgressNotification(
        title: String,
        message: String? = null,
        max: Int,
        progress: Int,
        indeterminate: Boolean
    )

    fun cancelDownloadNotification()

    fun showDownloadDebugNotification(title: String, message: String? = null)

    fun showInfoNotification(title: String, message: String? = null)
}
