/*
 * Prepares a course for offline playback in the Rustici player. The execute method first asks the
 * account and offline repositories whether the current user owns a downloaded copy of the course.
 * It then extracts the player archive and the course archive and writes the player configuration
 * file, stopping at the first step that fails. Boolean step results map to their own Response
 * variants, while errors from the repositories become Failure with the exception. The account user
 * is fetched twice: once for the download check and once for the configuration.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.media.data.FilePathProvider
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.FileUnzipper
import com.m360.mobile.rustici.data.FileWriter
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.fold
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

/**
 * Steps to prepare a SCORM course:
 *  1. unzip rustici player
 *  2. unzip course
 *  3. create configuration file
 */

class PrepareCourseInteractor(
    private val accountRepository: AccountRepository,
    private val rusticiRepository: OfflineRusticiRepository,
    private val filePathProvider: FilePathProvider,
    private val fileUnzipper: FileUnzipper,
    private val fileWriter: FileWriter,
) {

    data class Request(val courseId: Id<RusticiCourse>)

    /**
     * Only errors from the Either-returning repository calls produce Failure; each unzip or
     * configuration step that returns false has its own named variant.
     */
    sealed class Response {
        object Success : Response()
        object UnzipPlayerFailed : Response()
        object UnzipCourseFailed : Response()
        object CreatingConfigurationFileFailed : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    suspend fun execute(request: Request): Response {
        // A course that this account did not download plays online, so there is nothing to
        // prepare and the call reports Success. A failed account or course lookup is a Failure.
        val isDownloaded = isCourseDownloadedByCurrentUser(request.courseId).getOrElse { return Response.Failure(it) }
        if (!isDownloaded) return Response.Success
        // The steps run in this order, and each later step is skipped when an earlier one fails.
        if (!unzipPlayer()) return Response.UnzipPlayerFailed
        if (!unzipCourse(request.courseId)) return Response.UnzipCourseFailed
        return createConfigurationFile(request.courseId).fold(
            { success ->
                if (success) Response.Success else Response.CreatingConfigurationFileFailed
            },
            { exception ->
                Response.Failure(exception)
            },
        )
    }

    /**
     * The repository can return several course records for one id. The result is true if any
     * record carries the current user's id, so an empty list or a copy owned only by another
     * account gives false.
     */
    private suspend fun isCourseDownloadedByCurrentUser(courseId: Id<RusticiCourse>): Either<Boolean, Throwable> {
        return accountRepository.getAccountUser().map { it.id }
            .flatMap { userId ->
                rusticiRepository.getCourses(courseId).map { course ->
                    userId to course
                }
            }
            .map { (userId, course) ->
                course.any { userId == it.userId }
            }
    }

    private fun unzipPlayer(): Boolean = fileUnzipper.unzip(
        zipFile = filePathProvider.getPlayerZipFilePath(),
        destinationDirectory = filePathProvider.getPlayerDirectoryPath(),
    )

    private fun unzipCourse(courseId: Id<RusticiCourse>): Boolean = fileUnzipper.unzip(
        zipFile = filePathProvider.getCourseZipFilePath(courseId.raw),
        destinationDirectory = filePathProvider.getCourseDirectoryPath(courseId.raw),
    )

    /**
     * A null configuration gives false, which is not an error. Any non-null content is written to
     * the player configuration path, and the method then returns true.
     */
    private suspend fun createConfigurationFile(courseId: Id<RusticiCourse>): Either<Boolean, Throwable> {
        return accountRepository.getAccountUser().map { it.id }
            .flatMap { userId -> rusticiRepository.getCourseConfiguration(userId, courseId) }
            .map { configurationContent ->
                // No configuration available for this course
                if (configurationContent == null) return@map false

                val courseUri = filePathProvider.getCourseDirectoryUri(courseId.raw)
                val cleanConfigurationContent =
                    configurationContent.replace(COURSE_PATH_PLACEHOLDER, "$courseUri/course/")
                val playerConfigurationFilePath = filePathProvider.getPlayerConfigurationFilePath()
                fileWriter.write(cleanConfigurationContent, playerConfigurationFilePath)

                true
            }
    }

    companion object {
        /**
         * This is the token that createConfigurationFile searches for in the content returned by
         * the repository.
         */
        const val COURSE_PATH_PLACEHOLDER = "{rscpRelativePathToCourseFromPlayer}"
    }
}
