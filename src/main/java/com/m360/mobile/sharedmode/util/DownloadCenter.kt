/*
 * Declares the download operations used by shared mode: downloading and deleting courses and
 * paths, subscribing shared-mode callbacks per id, starting course or path syncs with a count, and
 * reading download states.
 */
package com.m360.mobile.sharedmode.util

import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.util.Either
import java.io.IOException

interface DownloadCenter {
    fun downloadCourse(id: String)
    @Throws(NotEnoughSpaceException::class, IOException::class, InterruptedException::class)
    fun downloadPath(id: String, tracker: Tracker?)
    fun subscribeCourseSharedModeCallback(id: String)
    fun subscribePathSharedModeCallback(id: String)
    fun finishSharedPath()
    fun beginCourseSharedModeSync(coursesNumber: Int)
    fun beginPathSharedModeSync(pathsNumber: Int)
    fun getPathDownloadState(pathId: String): DownloadState
    suspend fun getCourseDownloadState(courseId: String): DownloadState
    fun deletePath(id: String): Either<Boolean, Throwable>
    fun deleteCourse(id: String): Either<Boolean, Throwable>
}
