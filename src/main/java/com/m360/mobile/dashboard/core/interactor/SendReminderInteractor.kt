/*
 * Unwraps the typed ids to raw strings for the repository call and reports only success or
 * failure; the value the repository returns on success is ignored.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id

/**
 * Sends the session's reminder to the given learners (the repository revives them).
 */
class SendReminderInteractor(private val repository: DashboardRepository) {

    suspend fun execute(request: Request): Response =
        when (val result = repository.reviveUsers(request.sessionId.raw, request.userIds.map { it.raw })) {
            is Either.First -> Response.Success
            is Either.Second -> Response.Failure(result.value.message)
        }

    data class Request(val sessionId: Id<Session>, val userIds: List<Id<User>>)

    /**
     * Failure carries the Throwable's message, which may be null, instead of an M360Error as the
     * other dashboard interactors do.
     */
    sealed class Response {
        data object Success : Response()
        data class Failure(val message: String?) : Response()
    }
}
