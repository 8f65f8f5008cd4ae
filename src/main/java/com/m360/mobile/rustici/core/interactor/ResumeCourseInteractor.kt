/*
 * Prepares a course for resuming by writing the player configuration file: it gets the account
 * user, fetches that user's stored configuration for the course, puts the course directory path in
 * place of a placeholder and writes the result to the player configuration path. Errors from
 * either lookup become Response.Failure, and a missing configuration gives
 * CreatingConfigurationFileFailed.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.media.data.FilePathProvider
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.FileWriter
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class ResumeCourseInteractor(
    private val accountRepository: AccountRepository,
    private val rusticiRepository: OfflineRusticiRepository,
    private val filePathProvider: FilePathProvider,
    private val fileWriter: FileWriter,
) {

    suspend fun execute(request: Request): Response {
        val courseId = request.courseId
        val result = createConfigurationFile(courseId).map { isSuccess ->
            if (isSuccess) Response.Success else Response.CreatingConfigurationFileFailed
        }
        // Either.First carries the mapped Response, while Either.Second carries the error from the
        // account or configuration lookup.
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> Response.Failure(result.value)
        }
    }

    // Writes the player configuration with the course path filled in; false when the course has no configuration.
    private suspend fun createConfigurationFile(courseId: Id<RusticiCourse>): Either<Boolean, Throwable> =
        accountRepository.getAccountUser().map { it.id }.flatMap { accountUserId ->
            rusticiRepository.getCourseConfiguration(accountUserId, courseId).map { courseConfiguration ->
                val courseDirectoryUri = filePathProvider.getCourseDirectoryUri(courseId.raw)
                // A null configuration skips the write, so the expression is false; with directory
                // URI D, each placeholder becomes "D/course/".
                courseConfiguration
                    ?.replace(COURSE_PATH_PLACEHOLDER, "$courseDirectoryUri/course/")
                    ?.also {
                        val configurationFilePath = filePathProvider.getPlayerConfigurationFilePath()
                        fileWriter.write(it, configurationFilePath)
                    } != null
            }
        }

    data class Request(val courseId: Id<RusticiCourse>)

    sealed class Response {
        object Success : Response()
        object CreatingConfigurationFileFailed : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    companion object {
        /**
         * Token in the stored configuration; replace substitutes every occurrence.
         */
        const val COURSE_PATH_PLACEHOLDER = "{rscpRelativePathToCourseFromPlayer}"
    }
}
