/*
 * Loads a path's catalog sessions and wraps the outcome in a Failure-or-Success response. load
 * runs loadSessions inside a try, turning a result into Either.First and a thrown error into
 * Either.Second. It then maps the second case to a reported M360Error.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrThrow

import kotlin.time.Duration

import kotlinx.coroutines.coroutineScope

class LoadPathCatalogSessionsInteractor(
    private val pathRepository: PathRepository,
) {
    data class Request(val pathId: Id<IPath>)

    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Success(val sessions: List<PathSession>) : Response()
    }

    suspend fun load(request: Request): Response {
        val outcome: Either<Response.Success, Throwable> = try {
            Success(loadSessions(request))
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (outcome) {
            is Either.First -> outcome.value
            // Any failure is reported before being returned to the caller
            is Either.Second -> with(outcome.value.toM360Error()) {
                report()
                Response.Failure(this)
            }
        }
    }

    /**
     * Freshness is always Duration.ZERO here rather than coming from the request. Sessions are
     * sorted with the same sessionOrder the detailed path loader uses to pick sessions.
     */
    private suspend fun loadSessions(request: Request): Response.Success = coroutineScope {
        Response.Success(
            pathRepository
                .getCatalogPathSessions(request.pathId, Duration.ZERO)
                .getOrThrow()
                .sortedWith(PathSession.sessionOrder),
        )
    }
}
