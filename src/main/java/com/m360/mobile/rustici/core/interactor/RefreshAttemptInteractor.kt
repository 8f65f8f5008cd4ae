/*
 * Refreshes an attempt's status through the online Rustici repository and, only when that status
 * is COMPLETED, reloads the attempt from the attempt repository. The results pass through a chain
 * of Either steps: a null status becomes a NoSuchElementException, which is recovered as
 * FAILED_TO_REFRESH_COURSE, and any other failure is logged, reported and mapped to the same
 * error.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.id.toId
import com.m360.mobile.rustici.core.entity.RefreshAttemptStatus
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.mapCatching
import com.m360.mobile.util.recoverCatching
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map
import com.m360.mobile.util.mapFirst

class RefreshAttemptInteractor(
    private val attemptRepository: AttemptRepository,
    private val rusticiRepository: OnlineRusticiRepository,
) {
    suspend fun execute(request: Request): Response {
        // A null id fails with ATTEMPT_ID_IS_MISSING before any repository is called.
        val attemptId = request.attemptId
            ?: return Response.Failure(Error.ATTEMPT_ID_IS_MISSING)
        return rusticiRepository.refreshAttempt(attemptId)
            // A missing status is reported as a failed refresh
            .mapCatching { it ?: throw NoSuchElementException() }
            .flatMap {
                // Any status other than COMPLETED succeeds with a null attempt; the fetch uses
                // zero freshness, and mapFirst widens Attempt to Attempt? so both branches share
                // one type.
                if (it != RefreshAttemptStatus.COMPLETED) Success<Attempt?>(null)
                else attemptRepository.getAttempt(attemptId.toId(), freshness = Duration.ZERO).mapFirst<Attempt, Throwable, Attempt?> { it }
            }.map {
                Response.Success(it)
            }.logFailure()
            .recoverCatching {
                // Only the missing-status case is recovered here, without reporting; every other
                // error is rethrown to getOrElse, which reports it.
                if (it !is NoSuchElementException) throw it
                Response.Failure(Error.FAILED_TO_REFRESH_COURSE)
            }
            .getOrElse {
                it.toM360Error().report()
                Response.Failure(Error.FAILED_TO_REFRESH_COURSE)
            }
    }
    data class Request(
        val attemptId: String?,
    )

    sealed class Response {
        data class Success(val attempt: Attempt?) : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        ATTEMPT_ID_IS_MISSING,
        FAILED_TO_REFRESH_COURSE
    }
}
