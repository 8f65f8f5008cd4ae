/*
 * Closes a course by saving its configuration and runtime XML offline and then synchronising it,
 * but only when the current account user has a downloaded copy; otherwise it reports success
 * straight away. The account lookup, save and synchroniser call are chained through Either, so the
 * first failure skips the remaining steps and becomes a Failure response. The account user is
 * fetched twice: once in the download check and again for the save.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.CourseConfigurationSynchronizer
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class CloseCourseInteractor(
    private val accountRepository: AccountRepository,
    private val rusticiRepository: OfflineRusticiRepository,
    private val courseConfigurationSynchronizer: CourseConfigurationSynchronizer,
) {

    data class Request(
        val courseId: Id<RusticiCourse>,
        val configuration: String,
        val runtimeXml: String,
    )

    sealed class Response {
        data object Success : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    suspend fun execute(request: Request): Response {
        // A failure in the account lookup or course listing makes this check false, so such errors
        // end as Success rather than Failure.
        return if (!isCourseDownloadedByCurrentUser(request.courseId)) {
            Response.Success
        } else {
            val outcome = accountRepository.getAccountUser()
                .map { user -> user.id }
                .flatMap { userId ->
                    rusticiRepository.saveCourseConfiguration(
                        userId = userId,
                        courseId = request.courseId,
                        configuration = request.configuration,
                        runtimeXml = request.runtimeXml,
                    ).map { userId }
                }
                .flatMap { userId ->
                    courseConfigurationSynchronizer.synchroniseCourse(
                        courseId = request.courseId,
                        userId = userId,
                    )
                }
                .map { Response.Success as Response }

            when (outcome) {
                is Either.First -> outcome.value
                is Either.Second -> Response.Failure(exception = outcome.value)
            }
        }
    }

    private suspend fun isCourseDownloadedByCurrentUser(courseId: Id<RusticiCourse>): Boolean {
        return accountRepository.getAccountUser()
            .map { user -> user.id }
            .flatMap { currentUserId ->
                rusticiRepository.getCourses(courseId)
                    .map { courses -> currentUserId to courses }
            }
            .map { (currentUserId, courses) ->
                courses.any { course -> course.userId == currentUserId }
            }
            .getOrDefault(defaultValue = false)
    }
}
