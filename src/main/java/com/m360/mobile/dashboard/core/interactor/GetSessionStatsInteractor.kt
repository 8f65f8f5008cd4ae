/*
 * Makes two repository calls, one after the other, for the same session id: first the session,
 * then its users' progress.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error

/** The session with the progress of its learners; either failure fails the whole request. */
class GetSessionStatsInteractor(private val repository: DashboardRepository) {

    suspend fun execute(request: Request): Response {
        // A failed session lookup returns at once, so the progress call is never made.
        val session = when (val result = repository.getSession(request.sessionId)) {
            is Either.First -> result.value
            is Either.Second -> return Response.Failure(result.value.toM360Error())
        }
        // Reached only with a session in hand; a failure here discards that session.
        return when (val result = repository.getSessionUsersProgress(request.sessionId)) {
            is Either.First -> Response.Success(session, result.value)
            is Either.Second -> Response.Failure(result.value.toM360Error())
        }
    }

    data class Request(val sessionId: String)

    /**
     * Success pairs the session with the progress list returned by the second call.
     */
    sealed class Response {
        data class Success(val session: Session, val usersProgress: List<UserProgress>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
