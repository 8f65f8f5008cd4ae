/*
 * Sends offline download, deletion, cancellation and state requests to the course and path
 * downloaders, to the program downloader, or to the offline course deleter. It also tracks shared
 * mode syncs in the global notification handler. A begin call adds the expected number of paths or
 * courses to that handler. Each id is then subscribed with one of two fixed callbacks on the
 * download manager. Each time a callback reports an outcome, one shared item is ended in the
 * handler. Callers should therefore call begin before they subscribe ids, so that the counts are
 * added before items are ended.
 */
package com.m360.android.offline.download

import com.m360.android.offline.download.downloaders.CourseDownloader
import com.m360.android.offline.download.downloaders.PathDownloader
import com.m360.android.offline.download.downloaders.ProgramDownloader
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.utils.BaseDownloadCallback
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.sharedmode.util.DownloadCenter
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlinx.coroutines.runBlocking
import java.io.IOException

class AndroidDownloadCenter(
    private val notificationHandler: GlobalDownloadNotificationHandler,
    private val downloadManager: DownloadManager,
    private val courseDownloader: CourseDownloader,
    private val pathDownloader: PathDownloader,
    private val deleteOfflineCourse: DeleteOfflineCourse,
    private val programDownloader: Lazy<ProgramDownloader>,
) : DownloadCenter {

    /**
     * This one callback object is reused for every path subscribed through
     * subscribePathSharedModeCallback. Both error and finished end one shared path, so a failed
     * download is closed in the notification handler just like a successful one.
     */
    private val pathSharedModeDownloadCallback: DownloadCallback = object : BaseDownloadCallback() {
        override fun error(e: Exception?, id: String) {
            finishSharedPath()
        }

        override fun finished(id: String) {
            finishSharedPath()
        }
    }

    /**
     * This course version works the same way as the path callback. Either outcome ends one shared
     * course in the notification handler.
     */
    private val courseSharedModeDownloadCallback: DownloadCallback = object : BaseDownloadCallback() {
        override fun error(e: Exception?, id: String) {
            finishSharedCourse()
        }

        override fun finished(id: String) {
            finishSharedCourse()
        }
    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    override fun downloadCourse(id: String) {
        // The course is downloaded inside a free attempt context built from the id, and null is
        // passed as the second argument.
        courseDownloader.download(AttemptContext.Free(id.toId()), null)
    }

    @Throws(NotEnoughSpaceException::class, IOException::class, InterruptedException::class)
    override fun downloadPath(id: String, tracker: Tracker?) {
        pathDownloader.download(id, tracker)
    }

    /**
     * Programs (the older program screens) are downloaded and deleted by the program downloader,
     * which is built on the first program call.
     */
    @Throws(IOException::class, NotEnoughSpaceException::class)
    fun downloadProgram(id: String, tracker: Tracker?) {
        programDownloader.value.download(id, tracker)
    }

    /**
     * Calling delete also builds the lazy program downloader if no program call has built it yet.
     */
    fun deleteProgram(id: String): Boolean = programDownloader.value.delete(id)

    override fun deleteCourse(id: String): Either<Boolean, Throwable> {
        // runBlocking blocks the calling thread until the suspend forceDelete returns. This lets
        // the non-suspend interface method return its Either directly.
        return runBlocking { deleteOfflineCourse.forceDelete(id) }
    }

    override fun deletePath(id: String): Either<Boolean, Throwable> {
        // Any Throwable from the path deletion is returned as a Failure instead of being thrown,
        // so the result matches the Either shape of deleteCourse.
        return try {
            Success(pathDownloader.delete(id))
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    fun cancelCourseDownload(id: String) {
        courseDownloader.cancel(id)
    }

    fun subscribe(id: String?, callback: DownloadCallback) {
        // The id may be null and is passed to the download manager unchanged.
        downloadManager.subscribe(id, callback)
    }

    override suspend fun getCourseDownloadState(courseId: String): DownloadState {
        return courseDownloader.getDownloadState(courseId)
    }

    override fun getPathDownloadState(pathId: String): DownloadState {
        return pathDownloader.getDownloadState(pathId)
    }

    /**
     * This adds pathsNumber to the handler's expected shared paths. Each later finishSharedPath
     * ends one of them.
     */
    override fun beginPathSharedModeSync(pathsNumber: Int) {
        notificationHandler.addSharedPath(pathsNumber)
    }

    override fun subscribePathSharedModeCallback(id: String) {
        downloadManager.subscribe(id, pathSharedModeDownloadCallback)
    }

    /**
     * This is reached from the interface and from both outcomes of the path shared mode callback.
     */
    override fun finishSharedPath() {
        notificationHandler.endSharedPath()
    }

    override fun beginCourseSharedModeSync(coursesNumber: Int) {
        notificationHandler.addSharedCourses(coursesNumber)
    }

    override fun subscribeCourseSharedModeCallback(id: String) {
        downloadManager.subscribe(id, courseSharedModeDownloadCallback)
    }

    /**
     * This is private and is only reached from the course shared mode callback.
     */
    private fun finishSharedCourse() {
        notificationHandler.endSharedCourse()
    }
}
