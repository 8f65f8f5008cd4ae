/*
 * Posts the app's local notifications and, on Android 8.0 and later, sets up the channels and
 * groups they go to. Building the object deletes the legacy channels first. It then creates the
 * downloads channel in its own group, and the challenges, announcements and social channels in the
 * events group, so the channels exist before anything is posted. Each public show method passes
 * through showNotification, which resolves the channel with getExistingChannelId, builds the
 * notification and posts it under a fixed ID. Info and download posts use separate IDs, so each
 * one replaces only its own previous notification; progress updates reuse the download ID, and
 * cancelDownloadNotification removes it.
 */
package com.m360.android.util

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.m360.android.R
import com.m360.android.offline.download.notification.NotificationCenter

class NotificationCenterImpl(private val context: Context) : NotificationCenter {

    companion object Factory {
        const val PUSH_CHANNEL_EXTRA = "from_push_channel"
        /**
         * Fixed IDs: posting again with the same ID replaces the notification already shown
         * instead of adding a second one.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 3532415
        private const val INFO_NOTIFICATION_ID = 3535515

        private const val DOWNLOADS_CHANNEL_ID = "downloads_channel"
        private const val CHALLENGES_CHANNEL_ID = "challenges_channel"
        private const val SOCIAL_CHANNEL_ID = "social_channel"
        private const val ANNOUNCEMENTS_CHANNEL_ID = "announcements_channel"

        private const val EVENTS_GROUP = "events_group"
        private const val DOWNLOADS_GROUP = "downloads_group"

        // Legacy channel ID, not used anymore but hard coded because they are used to perform cleanup
        private const val LEGACY_INFO_CHANNEL_ID = "info_channel"
        private const val LEGACY_DOWNLOAD_CHANNEL_ID = "download_channel"
        private const val LEGACY_DEBUG_CHANNEL_ID = "download_channel_debug"
    }

    /**
     * Fetched on first use; on Android 8.0 and later that happens during init, through
     * createNotificationChannels.
     */
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    init {
        // Channels only exist from Android 8.0; on older versions the channel ID given to
        // NotificationCompat.Builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
    }

    /**
     * Posts on the downloads channel but under its own ID, so it never replaces a download or
     * progress notification.
     */
    override fun showInfoNotification(title: String, message: String?) {
        showNotification(
            channelId = DOWNLOADS_CHANNEL_ID,
            notificationId = INFO_NOTIFICATION_ID,
            title = title,
            message = message,
        )
    }

    override fun showDownloadNotification(title: String, message: String?) {
        showNotification(
            channelId = DOWNLOADS_CHANNEL_ID,
            notificationId = DOWNLOAD_NOTIFICATION_ID,
            title = title,
            message = message,
        )
    }

    /**
     * Shares the download ID with showDownloadNotification, so each call updates one notification
     * in place; for example, progress 40 of 100 followed by 60 of 100 redraws the same bar.
     */
    override fun showDownloadProgressNotification(
        title: String,
        message: String?,
        max: Int,
        progress: Int,
        indeterminate: Boolean,
    ) {
        showNotification(
            channelId = DOWNLOADS_CHANNEL_ID,
            notificationId = DOWNLOAD_NOTIFICATION_ID,
            title = title,
            message = message,
        ) { builder ->
            builder.setProgress(max, progress, indeterminate)
        }
    }

    /**
     * Removes whatever was last posted under the download ID, whether it was a plain notification
     * or one with progress.
     */
    override fun cancelDownloadNotification() {
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
    }

    override fun showDownloadDebugNotification(title: String, message: String?) {
        // Will just use the downloads channel for debug notification
        showDownloadNotification(title, message)
    }

    /**
     * The block runs after the defaults are set, so it can add to or override any of them before
     * the notification is built.
     */
    private fun showNotification(channelId: String,
                                 notificationId: Int,
                                 title: String,
                                 message: String?,
                                 block: (NotificationCompat.Builder) -> Unit = {}) {
        // Resolved again on every post, so a channel ID that no longer exists leads to a fallback
        // instead of a post to a missing channel.
        val channelIdToUse = getExistingChannelId(channelId)
        val builder = NotificationCompat.Builder(context, channelIdToUse)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.notification_app_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Add big style for long notifications
        if (message != null && message.length > 15) {
            // Only messages longer than 15 characters get the expandable style; a 16-character
            // message gets it, while a 15-character or null message keeps the single-line text.
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(message)
            builder.setStyle(bigTextStyle)
        }

        block(builder)
        // Replaces any notification already shown under notificationId; setAutoCancel above makes
        // the notification disappear when tapped.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Returns the given channel ID if a channel with that ID exists,
     * otherwise falls back to the announcements channel.
     */
    private fun getExistingChannelId(channelId: String): String {
        // Below Android 8.0 there are no channels to look up, so the ID is passed through
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return channelId
        // Scans every channel the app has registered and returns on the first exact ID match.
        notificationManager.notificationChannels.forEach {
            if (it.id == channelId) return channelId
        }
        return ANNOUNCEMENTS_CHANNEL_ID
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        // Runs on every construction, so the legacy IDs are removed before the current channels
        // are registered.
        deleteLegacyChannels(notificationManager)

        val groupName = context.getString(R.string.notification_group_downloads)
        // Creating a group or channel whose ID already exists does not duplicate it, so this can
        // repeat on each start; for existing channels the system keeps user-adjustable settings
        // such as importance.
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(DOWNLOADS_GROUP, groupName),
        )
        notificationManager.createNotificationChannel(makeDownloadsChannel())

        val eventsGroupName = context.getString(R.string.notification_group_events)
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(EVENTS_GROUP, eventsGroupName),
        )
        notificationManager.createNotificationChannel(makeChallengesChannel())
        notificationManager.createNotificationChannel(makeAnnouncementsChannel())
        notificationManager.createNotificationChannel(makeSocialChannel())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteLegacyChannels(notificationManager: NotificationManager) {
        notificationManager.deleteNotificationChannel(LEGACY_INFO_CHANNEL_ID)
        notificationManager.deleteNotificationChannel(LEGACY_DOWNLOAD_CHANNEL_ID)
        notificationManager.deleteNotificationChannel(LEGACY_DEBUG_CHANNEL_ID)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun makeDownloadsChannel(): NotificationChannel {
        val channelName = context.getString(R.string.notification_channel_downloads)
        val channelDescription =
            context.getString(R.string.notification_channel_downloads_description)
        val channel = NotificationChannel(
            DOWNLOADS_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            // The channel has high importance but no sound, so download updates appear prominently
            // without playing a tone.
            setSound(null, null)
            description = channelDescription
            group = DOWNLOADS_GROUP
        }
        return channel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun makeChallengesChannel(): NotificationChannel {
        val channelName = context.getString(R.string.notification_channel_challenges)
        val channelDescription =
            context.getString(R.string.notification_channel_challenges_description)
        // Default importance places challenges between the high-importance downloads channel and
        // the low-importance social and announcements channels.
        val channel = NotificationChannel(
            CHALLENGES_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = channelDescription
            group = EVENTS_GROUP
        }
        return channel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun makeSocialChannel(): NotificationChannel {
        val channelName = context.getString(R.string.notification_channel_social)
        val channelDescription = context.getString(R.string.notification_channel_social_description)
        val channel = NotificationChannel(
            SOCIAL_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = channelDescription
            group = EVENTS_GROUP
        }
        return channel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun makeAnnouncementsChannel(): NotificationChannel {
        val channelName = context.getString(R.string.notification_channel_announcements)
        val channelDescription =
            context.getString(R.string.notification_channel_announcements_description)
        // This is also the fallback of getExistingChannelId, so posts aimed at unknown channel IDs
        // end up here with low importance.
        return NotificationChannel(
            ANNOUNCEMENTS_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = channelDescription
            group = EVENTS_GROUP
        }
    }
}
