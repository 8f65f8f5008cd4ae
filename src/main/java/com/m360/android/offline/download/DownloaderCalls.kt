/*
 * JvmName makes these extensions static methods of a DownloaderCalls class for Java callers, with
 * the downloader as the first argument. Course calls turn the string id into a free attempt
 * context; program calls pass the id unchanged. Every call passes null as the second argument.
 */
@file:JvmName("DownloaderCalls")

package com.m360.android.offline.download

import com.m360.android.offline.download.downloaders.CourseDownloader
import com.m360.android.offline.download.downloaders.ProgramDownloader
import com.m360.android.offline.download.downloaders.Tracker
import com.m360.android.offline.download.utils.BaseDownloadCallback
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import kotlinx.coroutines.runBlocking

/*
 * The downloader calls of DownloadCenterImpl in the forms it makes them, handed on to the
 * downloaders' current members. The downloaders report to their own trackers, so the caller's
 * (older) tracker and its user-initiated flag are not handed on; every caller passes no tracker.
 */

/** A course is downloaded as a free attempt, as AndroidDownloadCenter does. */
fun CourseDownloader.download(courseId: String, tracker: Tracker?, userInitiated: Boolean) =
    download(AttemptContext.Free(courseId.toId()), null)

/**
 * Programs are downloaded by their plain string id, with no attempt context.
 */
fun ProgramDownloader.download(programId: String, tracker: Tracker?, userInitiated: Boolean) =
    download(programId, null)

/** A refresh downloads the content again over the stored copy. */
fun CourseDownloader.refreshCourse(courseId: String) = download(AttemptContext.Free(courseId.toId()), null)

/**
 * Identical to a program download with null as the second argument.
 */
fun ProgramDownloader.refreshProgram(programId: String) = download(programId, null)

/**
 * The course downloader's state lookup suspends, so runBlocking holds the calling thread until the
 * state returns; this lets non-suspending callers read it.
 */
fun CourseDownloader.getDownloadStatus(courseId: String): DownloadState = runBlocking { getDownloadState(courseId) }

/**
 * The program downloader's lookup is called directly, with no runBlocking.
 */
fun ProgramDownloader.getDownloadStatus(programId: String): DownloadState = getDownloadState(programId)

/** A shared-mode download ends its count on the notification when it finishes or fails. */
fun sharedModeCallback(onEnd: Runnable): DownloadCallback = object : BaseDownloadCallback() {
    // The finished and error callbacks both run onEnd, so the count ends on either outcome.
    // started and cancel are left to BaseDownloadCallback.
    override fun finished(id: String) = onEnd.run()
    override fun error(exception: Exception?, id: String) = onEnd.run()
}
