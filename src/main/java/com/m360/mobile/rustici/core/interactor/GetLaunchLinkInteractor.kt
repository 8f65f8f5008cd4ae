/*
 * Picks a launch URL for a Rustici course: a local player page when the current account user has
 * downloaded the course, otherwise an online link for the attempt. The lookups are chained as
 * Either values, so the first failure skips the remaining steps and becomes a reported Failure.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.media.data.FilePathProvider
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetLaunchLinkInteractor(
    private val rusticiRepository: OnlineRusticiRepository,
    private val accountRepository: AccountRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val filePathProvider: FilePathProvider,
) {

    suspend fun execute(request: Request): Response {
        val result = isCourseDownloadedByCurrentUser(request.courseId).flatMap {
            // The offline check is keyed by course id, while the online call uses the attempt id
            // instead.
            if (it) getOfflineLaunchLink()
            else rusticiRepository.getCourseLaunchLink(request.attemptId.raw)
        }.map(Response::Success)
        // Any Throwable from the chain is converted to an M360Error and reported before being
        // wrapped.
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> Response.Failure(result.value.toM360Error().also(::report))
        }
    }

    private fun getOfflineLaunchLink(): Either<String, Throwable> {
        // Never fails; the query string tells the local player to load configuration.js.
        return Success("${filePathProvider.getPlayerHomeWebPageUri()}?playerConfUrl=configuration.js")
    }

    private suspend fun isCourseDownloadedByCurrentUser(courseId: Id<RusticiCourse>): Either<Boolean, Throwable> {
        return accountRepository.getAccountUser()
            .map(AccountUser::id)
            .flatMap { userId ->
                offlineRusticiRepository.getCourses(courseId)
                    .map { courses ->
                        userId to courses
                    }
            }.map {
                // Only a copy owned by this user counts: with current user u1 and courses owned by
                // u2 and u1 this gives true, and an empty list gives false.
                it.second.any { course -> course.userId == it.first }
            }
    }

    data class Request(
        val attemptId: Id<IAttempt>,
        val courseId: Id<RusticiCourse>,
    )

    sealed class Response {
        data class Success(val url: String) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
