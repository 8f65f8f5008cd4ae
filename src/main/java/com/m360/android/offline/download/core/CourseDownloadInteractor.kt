/*
 * Turns a course download into a Response value. It returns Success when downloadCourse returns
 * normally, and NotEnoughSpace or Failure when it throws the matching exception, each logged at
 * error level. Any other exception is not caught here and reaches the caller.
 */
package com.m360.android.offline.download.core

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log

import java.io.IOException

class CourseDownloadInteractor(private val downloadCenter: AndroidDownloadCenter) {

    fun download(courseId: String): Response {
        return try {
            downloadCenter.downloadCourse(courseId)
            Response.Success
        } catch (e: NotEnoughSpaceException) {
            log(e, Logger.Level.ERROR)
            Response.NotEnoughSpace
        } catch (e: IOException) {
            log(e, Logger.Level.ERROR)
            Response.Failure
        }
    }

    sealed class Response {
        data object NotEnoughSpace : Response()
        data object Success : Response()
        data object Failure : Response()
    }
}
