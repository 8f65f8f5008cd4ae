/*
 * Decides whether the Rustici player needs downloading and starts the download when it does.
 * Nothing happens unless at least one offline course is stored. The online player version is then
 * compared with the stored one, and only a mismatch builds a tracker with a Rustici notification
 * wrapper and passes it to the player downloader.
 */
package com.m360.android.offline.download.core

import com.m360.android.offline.download.downloaders.RusticiPlayerDownloader
import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.m360.mobile.util.map

class DownloadPlayerInteractor(
    private val rusticiPlayerDownloader: RusticiPlayerDownloader,
    private val downloadManager: DownloadManager,
    private val notificationHandler: GlobalDownloadNotificationHandler,
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val onlineRusticiRepository: OnlineRusticiRepository,
) {

    suspend fun execute() {
        // If reading offline courses fails, getOrDefault(true) treats it as having no courses, so
        // nothing is downloaded.
        if (hasNoDownloadedCourse()) return
        // If either version lookup fails, it counts as not up to date, so the player is downloaded
        // again.
        if (!isUpToDate()) {
            val type = NotificationTypeWrapper.RusticiNotificationWrapper(
                notificationHandler,
                RUSTICI_PLAYER_ID,
            )
            AndroidTracker(
                id = RUSTICI_PLAYER_ID,
                downloadManager = downloadManager,
                wrapper = type,
            ).apply {
                // The tracker is set to one running child before it is handed to the downloader.
                setRunningChildNumber(1)
                rusticiPlayerDownloader.downloadPlayer(this)
            }
        }
    }

    private suspend fun hasNoDownloadedCourse(): Boolean =
        offlineRusticiRepository.getAllCourses()
            .map { courses -> courses.isEmpty() }.getOrDefault(true)

    private suspend fun isUpToDate(): Boolean =
        combine(
            onlineRusticiRepository.getPlayerVersion(freshness = 1.toDuration(DurationUnit.DAYS)),
            offlineRusticiRepository.getPlayerVersion(),
        ) { online: String, offline: String? -> online == offline }
            .getOrDefault(false)

    companion object {
        // Serves as both the tracker id and the notification id.
        const val RUSTICI_PLAYER_ID = "RusticiPlayer"
    }
}
