/*
 * Checks whether the stored Rustici player is current and, when it is not, downloads it in the
 * background and records it. `downloadPlayer` is the entry point: it builds a tracker that reports
 * to the caller's tracker. It then holds a per-content lock while it registers that tracker with
 * `downloadManager` and compares the remote player version with the saved one. The download itself
 * runs outside that lock. On success, `onSuccess` finishes the tracker, saves the version and
 * stores the offline record, so a later call with the same remote version is skipped.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.UrlConfigProvider
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RusticiPlayerDownloader(
    urlConfigProvider: UrlConfigProvider,
    downloadManager: DownloadManager,
    notificationHandler: GlobalDownloadNotificationHandler,
    diskSpaceWatcher: DiskSpaceWatcher,
    private val onlineRusticiRepository: OnlineRusticiRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val offlineContentRepository: OfflineContentRepository,
    richTextParser: RichTextParser,
) : Downloader(
    urlConfigProvider,
    downloadManager,
    notificationHandler,
    diskSpaceWatcher,
    richTextParser,
) {

    @Throws(IOException::class)
    override fun cancel(id: String) {
        // Only forwards the id to the download manager; no repository or tracker state is touched
        // here.
        downloadManager.hasBeenCancelled(id)
    }

    fun downloadPlayer(parentTracker: Tracker) {
        val mediaContent = mediaContentRepository.getRusticiPlayerZipFile()
        val contentId = mediaContent.entityId

        val elementNotificationWrapper = NotificationTypeWrapper.ElementNotificationWrapper(notificationHandler, contentId.raw)
        val tracker = AndroidTracker(contentId.raw, downloadManager, elementNotificationWrapper).apply {
            addFatherTracker(parentTracker)
            // The tracker declares one running child; every path below closes it with
            // `childHasFinished` or `failed`.
            setRunningChildNumber(1)
        }

        // Locks per content id, so the already-downloading check and the tracker registration
        // cannot interleave for the same player.
        val lock = locker.getLocker(contentId.raw)
        synchronized(lock) {
            if (downloadManager.isAlreadyDownloading(contentId.raw, parentTracker)) {
                // Closes the declared child even though nothing is downloaded, so this tracker
                // still completes.
                tracker.childHasFinished()
                return
            } else {
                downloadManager.addDownloadTrackerSynchronized(contentId.raw, tracker)
                checkDiskSpace()
                // `runBlocking` keeps the calling thread, and the lock, until the version lookups
                // return; the download itself is launched elsewhere and outlives this block.
                runBlocking {
                    // The remote player version is requested with a one-day argument; when it cannot
                    // be resolved the tracker fails, and a missing stored version counts as out of date.
                    val version = onlineRusticiRepository.getPlayerVersion(1.toDuration(DurationUnit.DAYS))
                    val offlineVersion = offlineRusticiRepository.getPlayerVersion()
                    if (version is Either.First) {
                        // A failed local lookup becomes null. For example, remote "5" with nothing
                        // saved compares "5" against null and triggers a download, while remote
                        // "5" with saved "5" finishes at once.
                        val savedVersion = if (offlineVersion is Either.First) offlineVersion.value else null
                        if (isUpToDate(version.value, savedVersion)) {
                            tracker.childHasFinished()
                        } else {
                            download(tracker, mediaContent, version.value)
                        }
                    } else {
                        // The error is passed only if it is an `Exception`; any other value, or a
                        // non-`Second` result, gives null.
                        tracker.failed(if (version is Either.Second) version.value as? Exception else null)
                    }
                }
            }
        }
    }

    private fun download(tracker: AndroidTracker, mediaContent: MediaContent, version: String) {
        try {
            // Returns as soon as the coroutine is launched; the catch covers only exceptions
            // thrown while launching, and the download outcome is handled inside the coroutine.
            GlobalScope.launch {
                val result: Either<MediaContent, Throwable> = mediaContentRepository.downloadMediaContent(mediaContent)
                if (result is Either.First) onSuccess(tracker, version, mediaContent)
                if (result is Either.Second) tracker.failed(result.value as? Exception)
            }
        } catch (e: IOException) {
            tracker.failed(e)
        }
    }

    private fun onSuccess(tracker: AndroidTracker, version: String, mediaContent: MediaContent) {
        tracker.childHasFinished()
        // The version is saved only after a successful download, so a failed attempt leaves the
        // old version and is retried on the next call.
        offlineRusticiRepository.savePlayerVersion(version)
        offlineContentRepository.store(
            OfflineContent(
                id = mediaContent.entityId.raw,
                type = OfflineContent.Type.RUSTICI_PLAYER,
                dependencies = emptyMap(),
                downloadedBy = emptyList(),
            ),
        )
    }

    private fun isUpToDate(version: String, savedVersion: String?): Boolean {
        // Plain string equality with no ordering: any difference, older or newer, counts as out of
        // date.
        return version == savedVersion
    }
}
