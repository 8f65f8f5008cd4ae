/*
 * Downloads a course's content for offline use and reports progress through a child tracker
 * attached to the caller's parent tracker. downloadCourseContent builds the tracker and then,
 * under a lock keyed by the tracker id, checks two things: that no download is already running and
 * that the course should be downloaded. If both hold, it registers the tracker and starts the
 * download in a coroutine; otherwise it finishes the child at once. On success the course is
 * stored as offline content, keeping its earlier downloadedBy value, before the tracker is
 * finished; on failure the tracker's failed method is called.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.rustici.core.interactor.CourseContentDownloader
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.network.UrlConfigProvider

import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RusticiCourseContentDownloader(
    urlConfigProvider: UrlConfigProvider,
    downloadManager: DownloadManager,
    notificationHandler: GlobalDownloadNotificationHandler,
    diskSpaceWatcher: DiskSpaceWatcher,
    private val offlineContentRepository: OfflineContentRepository,
    private val courseContentDownloader: CourseContentDownloader,
    richTextParser: RichTextParser
) : Downloader(
    urlConfigProvider = urlConfigProvider,
    downloadManager = downloadManager,
    notificationHandler = notificationHandler,
    diskSpaceWatcher = diskSpaceWatcher,
    richTextParser = richTextParser
) {

    @Throws(IOException::class)
    fun downloadCourseContent(attemptContext: AttemptContext, parentTracker: Tracker) {
        val courseId = attemptContext.courseId.raw
        // For example, course id "c1" gives the tracker id "c1_rustici", which keys the lock, the
        // duplicate check and the registration.
        val id = getTrackerId(courseId)
        val childNumber = 1
        val tracker = AndroidTracker.createRusticiCourseContentTracker(id).apply {
            addFatherTracker(parentTracker)
            // One running child is set; the skip path and the success path each end it with a
            // single childHasFinished call.
            setRunningChildNumber(childNumber)
        }

        // Holding the per-id lock makes the check and the registration one atomic step, so two
        // concurrent calls for the same course cannot both start a download.
        synchronized(locker.getLocker(id)) {
            // runBlocking blocks the calling thread, while it holds the lock, until
            // shouldDownloadCourse returns; a failed result counts as false, so the course is
            // skipped.
            if (!downloadManager.isAlreadyDownloading(id, parentTracker) &&
                runBlocking { courseContentDownloader.shouldDownloadCourse(courseId) }.getOrDefault(false)
            ) {
                downloadManager.addDownloadTrackerSynchronized(id, tracker)
                downloadCourse(
                    attemptContext = attemptContext,
                    courseId = courseId,
                    tracker = tracker
                )
            } else {
                // The child still finishes when nothing is downloaded, so the tracker's single
                // running child is always closed.
                tracker.childHasFinished()
            }
        }
    }

    private fun getTrackerId(courseId: String) = "${courseId}_rustici"

    private fun AndroidTracker.Companion.createRusticiCourseContentTracker(id: String): AndroidTracker = AndroidTracker(
        id = id,
        downloadManager = downloadManager,
        wrapper = NotificationTypeWrapper.ElementNotificationWrapper(
            notificationHandler = notificationHandler,
            id = id
        )
    )

    @Throws(IOException::class)
    private fun downloadCourse(
        attemptContext: AttemptContext,
        courseId: String,
        tracker: Tracker
    ) {
        try {
            // launch returns at once, so the lock is released before the download ends, and this
            // catch sees only IOExceptions thrown while launching, not those raised inside the
            // coroutine.
            GlobalScope.launch {
                val result = courseContentDownloader.downloadCourse(attemptContext, courseId)
                if (result is Either.First) {
                    onSuccess(tracker, courseId)
                }
                if (result is Either.Second) {
                    // Only exceptions are forwarded to the tracker; other throwables are reported as null
                    tracker.failed(result.value as? Exception)
                }
            }
        } catch (e: IOException) {
            tracker.failed(e)
            throw e
        }
    }

    private fun onSuccess(tracker: Tracker, courseId: String) {
        runBlocking {
            // A missing record and a null downloadedBy both end up empty through the two orEmpty
            // calls, so the stored value is never null.
            offlineContentRepository.get(courseId)
                .getOrNull()
                ?.downloadedBy
                ?.orEmpty()
                .orEmpty()
                .let {
                    offlineContentRepository.store(
                        OfflineContent(
                            id = OfflineContent.createRusticiId(courseId),
                            type = OfflineContent.Type.RUSTICI_COURSE_CONTENT,
                            dependencies = emptyMap(),
                            downloadedBy = it,
                        )
                    )
                }
        }
        // This runs only after runBlocking has waited for the store, so the child finishes after
        // its record is saved.
        tracker.childHasFinished()
    }

    @Throws(IOException::class)
    override fun cancel(id: String) {
        downloadManager.hasBeenCancelled(id)
    }
}
