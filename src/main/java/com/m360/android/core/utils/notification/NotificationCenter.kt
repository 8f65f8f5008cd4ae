package com.m360.android.core.utils.notification

import com.google.firebase.messaging.RemoteMessage

interface NotificationCenter {
    fun showInfoNotification(title: String, message: String? = null)

    fun showDownloadNotification(title: String, message: String? = null)

    /**
     * Shares the download notification id, so it replaces any plain download notification and vice
     * versa.
     */
    fun showDownloadProgressNotification(
        title: String,
        message: String? = null,
        max: Int,
        progress: Int,
        indeterminate: Boolean
    )

    /**
     * Cancel the download progression notification
     */
    fun cancelDownloadNotification()

    /**
     * Shown exactly like a normal download notification.
     */
    fun showDownloadDebugNotification(title: String, message: String? = null)

    /**
     * Shows a push message's title and body on the channel it names, or the announcements channel.
     */
    fun showPushNotification(message: RemoteMessage)
}
