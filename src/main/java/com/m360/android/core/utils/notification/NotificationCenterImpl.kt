/*
 * Posts and cancels app notifications through the system NotificationManager, sending every
 * request through one shared builder helper. On Android O and later, construction deletes three
 * legacy channels and registers two channel groups holding five channels, so the channels exist
 * before anything is posted. Info, download and progress notifications go to the downloads
 * channel. Download and progress notifications share one ID, so a progress update replaces a
 * download notification and one cancel removes either. Push messages use the channel they name, or
 * announcements when that channel isn't registered.
 */
package com.m360.android.core.utils.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

import com.m360.android.core.R

class NotificationCenterImpl(private val context: Context) : NotificationCenter {

    /**
     * Resolved on first use; on O and later, the channel setup in init is that first use.
     */
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Runs once per instance, before any method can post, so the channels are in place when notify
     * is called.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
    }

    // region public methods

    override fun showInfoNotification(title: String, message: String?) {
        // Uses its own ID, so it sits beside download notifications instead of replacing them.
        showNotification(
            DOWNLOADS_CHANNEL_ID,
            INFO_NOTIFICATION_ID,
            title,
            message
        )
    }

    override fun showDownloadNotification(title: String, message: String?) {
        // Shares its ID with progress notifications, so each call replaces whichever download or
        // progress notification is showing.
        showNotification(
            DOWNLOADS_CHANNEL_ID,
            DOWNLOAD_NOTIFICATION_ID,
            title,
            message
        )
    }

    override fun showDownloadProgressNotification(
        title: String,
        message: String?,
        max: Int,
        progress: Int,
        indeterminate: Boolean
    ) {
        showNotification(
            DOWNLOADS_CHANNEL_ID,
            DOWNLOAD_NOTIFICATION_ID,
            title,
            message
        ) {
            // Runs after the shared settings, adding the progress bar on top of the title, text
            // and style.
            setProgress(max, progress, indeterminate)
        }
    }

    override fun cancelDownloadNotification() {
        // Removes the last download or progress notification, since both use this ID; info and
        // push notifications stay.
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
    }

    override fun showDownloadDebugNotification(title: String, message: String?) {
        // Posts exactly like a normal download notification, under the same ID and on the same
        // channel.
        showDownloadNotification(title, message)
    }

    override fun showPushNotification(message: RemoteMessage) {
        // A message without a notification payload shows nothing.
        val notification = message.notification ?: return
        // Every push uses the same ID, so a new push replaces the previous one.
        showNotification(
            notification.channelId ?: ANNOUNCEMENTS_CHANNEL_ID,
            PUSH_NOTIFICATION_ID,
            notification.title.orEmpty(),
            notification.body
        )
    }

    // endregion

    // region private methods

    private fun showNotification(
        channelId: String,
        notificationId: Int,
        title: String,
        message: String?,
        block: NotificationCompat.Builder.() -> Unit = {},
    ) {
        // Title, text, icon, priority and auto-cancel are set for every notification; callers
        // change anything else only through block.
        val builder = NotificationCompat
            .Builder(context, getExistingChannelId(channelId))
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(com.m360.android.R.drawable.notification_app_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Text longer than 15 characters also gets the expandable big-text style. A 40-character
        // message can be read in full when expanded, while a 10-character one keeps the plain
        // style.
        if (message != null && message.length > 15) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }

        // Applied last, so caller settings override the defaults above.
        builder.apply(block)

        // Posting with an ID that is already showing updates that notification in place.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * On O and later, an ID not among the registered channels maps to announcements, so a push
     * naming an unknown channel still shows. Below O, the ID is returned as is.
     */
    private fun getExistingChannelId(channelId: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Read on every post, so the check reflects the channels registered at that moment.
            val existingChannels = notificationManager.notificationChannels.map { it.id }
            return if (channelId in existingChannels) channelId else ANNOUNCEMENTS_CHANNEL_ID
        } else {
            return channelId
        }
    }

    private fun createNotificationChannels() {
        val notificationManager = notificationManager

        // Remove obsolete notification channels
        deleteLegacyChannels(notificationManager)

        // Downloads
        val downloadsGroupName = context.getString(R.string.notification_group_downloads)
        // Each group is created before any channel that names it, since a channel assigned to an
        // unknown group is rejected.
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(DOWNLOADS_GROUP, downloadsGroupName)
        )
        // Runs on every construction; creating a channel that already exists keeps the settings
        // the user changed.
        notificationManager.createNotificationChannel(makeDownloadsChannel())

        // Events
        val eventsGroupName = context.getString(R.string.notification_group_events)
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(EVENTS_GROUP, eventsGroupName)
        )
        notificationManager.createNotificationChannel(makeProgramsChannel())
        notificationManager.createNotificationChannel(makeChallengesChannel())
        notificationManager.createNotificationChannel(makeAnnouncementsChannel())
        notificationManager.createNotificationChannel(makeSocialChannel())
    }

    /**
     * Runs before the current channels are created, clearing the three old channel IDs listed in
     * the companion.
     */
    private fun deleteLegacyChannels(notificationManager: NotificationManager) {
        notificationManager.deleteNotificationChannel(LEGACY_INFO_CHANNEL_ID)
        notificationManager.deleteNotificationChannel(LEGACY_DOWNLOAD_CHANNEL_ID)
        notificationManager.deleteNotificationChannel(LEGACY_DEBUG_CHANNEL_ID)
    }

    private fun makeDownloadsChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_channel_downloads)
        val description = context.getString(R.string.notification_channel_downloads_description)
        return NotificationChannel(
            DOWNLOADS_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // Silent despite high importance, so repeated download and progress updates make no
            // sound.
            setSound(null, null)
            this.description = description
            group = DOWNLOADS_GROUP
        }
    }

    private fun makeChallengesChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_channel_challenges)
        val description = context.getString(R.string.notification_channel_challenges_description)
        return NotificationChannel(
            CHALLENGES_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            this.description = description
            group = EVENTS_GROUP
        }
    }

    private fun makeProgramsChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_channel_programs)
        val description = context.getString(R.string.notification_channel_programs_description)
        return NotificationChannel(
            PROGRAMS_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            this.description = description
            group = EVENTS_GROUP
        }
    }

    /**
     * Low importance: these notifications show without sound.
     */
    private fun makeSocialChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_channel_social)
        val description = context.getString(R.string.notification_channel_social_description)
        return NotificationChannel(
            SOCIAL_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            this.description = description
            group = EVENTS_GROUP
        }
    }

    /**
     * This channel is also the fallback for pushes whose channel isn't registered.
     */
    private fun makeAnnouncementsChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_channel_announcements)
        val description = context.getString(R.string.notification_channel_announcements_description)
        return NotificationChannel(
            ANNOUNCEMENTS_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            this.description = description
            group = EVENTS_GROUP
        }
    }

    // endregion

    companion object Factory {

        const val PUSH_CHANNEL_EXTRA = "from_push_channel"

        /**
         * Fixed IDs: posting again with the same ID replaces the visible notification rather than
         * adding a new one.
         */
        private const val INFO_NOTIFICATION_ID = 3535515
        private const val DOWNLOAD_NOTIFICATION_ID = 3532415
        private const val PUSH_NOTIFICATION_ID = 3532416

        /**
         * Old channel IDs, removed from the system on each construction at O and later.
         */
        private const val LEGACY_INFO_CHANNEL_ID = "info_channel"
        private const val LEGACY_DOWNLOAD_CHANNEL_ID = "download_channel"
        private const val LEGACY_DEBUG_CHANNEL_ID = "download_channel_debug"

        private const val DOWNLOADS_GROUP = "downloads_group"
        private const val DOWNLOADS_CHANNEL_ID = "downloads_channel"
        private const val EVENTS_GROUP = "events_group"
        private const val CHALLENGES_CHANNEL_ID = "challenges_channel"
        private const val PROGRAMS_CHANNEL_ID = "programs_channel"
        private const val SOCIAL_CHANNEL_ID = "social_channel"
        private const val ANNOUNCEMENTS_CHANNEL_ID = "announcements_channel"
    }

}
