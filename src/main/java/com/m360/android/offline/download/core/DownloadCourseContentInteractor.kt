/*
 * Refreshes the content of every course stored for offline use. For each stored course id it syncs
 * the course configuration for the current account user, asks whether the content zip must be
 * fetched, downloads it under a progress tracker if so, then updates existing courses. Each course
 * runs under a lock object obtained for its tracker id, and is skipped when the download manager
 * already reports that id as downloading. The steps are chained through Either, so the first
 * failure ends that course's chain.
 */
package com.m360.android.offline.download.core

import com.m360.android.offline.download.downloaders.Downloader
import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.core.interactor.CourseContentDownloader
import com.m360.mobile.rustici.data.CourseConfigurationSynchronizer
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.map
import com.m360.mobile.util.mapUnit
import com.m360.mobile.util.onFailure
import com.m360.mobile.util.onSuccess
import kotlinx.coroutines.runBlocking

class DownloadCourseContentInteractor internal constructor(
    private val downloadManager: DownloadManager,
    private val courseConfigurationSynchronizer: CourseConfigurationSynchronizer,
    private val courseContentDownloader: CourseContentDownloader,
    private val notificationHandler: GlobalDownloadNotificationHandler,
    private val accountRepository: AccountRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
) {
    /**
     * Supplies the object that synchronized locks on for a given tracker id.
     */
    private var locker = Downloader.Locker()

    suspend fun execute() {
        // A failed read of stored courses becomes an empty list, so nothing is downloaded and no
        // error escapes.
        val downloadedCourseIds = getDownloadedCourseIds().getOrDefault(emptyList())
        // Courses run one after another, because each call blocks until its whole chain is done.
        downloadedCourseIds.forEach { downloadCourseContent(it) }
    }

    suspend fun getDownloadedCourseIds(): Either<List<Id<RusticiCourse>>, Throwable> {
        // The outer map changes only the success value; the inner map takes the course id from
        // each stored course.
        return offlineRusticiRepository.getAllCourses().map {
            it.map {
                it.courseId
            }
        }
    }

    private suspend fun downloadCourseContent(courseId: Id<RusticiCourse>) {
        // A synchronized block cannot contain suspension points, which is why the body below uses
        // runBlocking instead of suspending directly.
        synchronized(locker.getLocker(getTrackerId(courseId.raw))) {
            // Returning here leaves a download already under way for the same tracker id
            // untouched.
            if (downloadManager.isAlreadyDownloading(
                    getTrackerId(courseId.raw),
                    null
                )
            ) {
                return
            }

            runBlocking {
                // Each flatMap step runs only if the step before it succeeded, so a failed user
                // lookup, sync or check skips the download and the update.
                accountRepository.getAccountUser().flatMap {
                    courseConfigurationSynchronizer.synchroniseCourse(courseId, it.id)
                }.flatMap {
                    courseContentDownloader.shouldDownloadCourse(courseId.raw)
                }.flatMap { shouldDownloadZip ->
                    if (shouldDownloadZip) {
                        val courseContentZipTracker =
                            AndroidTracker.createRusticiCourseContentTracker(
                                getTrackerId(courseId.raw)
                            )

                        // The tracker is registered before the download starts, so the manager can
                        // report this id as downloading.
                        downloadManager.addDownloadTrackerSynchronized(
                            getTrackerId(courseId.raw),
                            courseContentZipTracker
                        )

                        // The zip is the single child, and it counts as finished once
                        // childHasFinished is called on success.
                        courseContentZipTracker.setRunningChildNumber(1)

                        courseContentDownloader.downloadCourseContentZipFile(courseId.raw)
                            .onSuccess {
                                courseContentZipTracker.childHasFinished()
                            }
                            .onFailure {
                                // A Throwable that is not an Exception reaches the tracker as
                                // null.
                                courseContentZipTracker.failed(it as? Exception)
                            }
                            .mapUnit()
                    } else {
                        // When no zip is needed, the chain still goes on to update the existing
                        // courses.
                        Success(Unit)
                    }
                }.flatMap {
                    courseContentDownloader.updateExistingCourses(courseId)
                }
            }
        }
    }

    /**
     * For example, a course id "abc" gives the tracker id "abc_rustici".
     */
    private fun getTrackerId(courseId: String): String = "${courseId}_rustici"

    /**
     * Ties the tracker to the download manager and to element notifications that use the same id.
     */
    private fun AndroidTracker.Companion.createRusticiCourseContentTracker(id: String) =
        AndroidTracker(
            id,
            downloadManager,
            NotificationTypeWrapper.ElementNotificationWrapper(notificationHandler, id)
        )
}
