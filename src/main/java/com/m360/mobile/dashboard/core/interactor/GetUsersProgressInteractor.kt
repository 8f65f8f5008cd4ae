/*
 * Fetches the progress of a session's learners on its own, without the session itself, and maps
 * the Either into a Response, converting a Throwable into an M360Error.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error

class GetUsersProgressInteractor(private val repository: DashboardRepository) {

    suspend fun execute(request: Request): Response =
        when (val result = repository.getSessionUsersProgress(request.sessionId)) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> Response.Failure(result.value.toM360Error())
        }

    /**
     * The session id is a plain string, passed straight to the repository.
     */
    data class Request(val sessionId: String)

    sealed class Response {
        data class Success(val usersProgress: List<UserProgress>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
