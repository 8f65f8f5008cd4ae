/*
 * Loads users by id from the user repository and wraps the outcome in a sealed Response that holds
 * either the users or a reported error.
 */
package com.m360.android.ui.user.list.interactor

import com.m360.mobile.id.toIdSet
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration

class LoadUserListInteractor(
    private val userRepository: UserRepository,
) {

    /**
     * The repository result is merged by combine() into one Either: First holds a map whose values
     * become the list, and Second holds the error.
     */
    suspend fun load(request: Request): Response = when (
        val result = userRepository.getUsers(
            ids = request.userIds.toIdSet(),
            freshness = request.freshness,
        ).combine()
    ) {
        is Either.First -> Response.Success(result.value.values.toList())
        is Either.Second -> {
            // The error is reported here before it is returned, so callers get an error that has
            // already been reported.
            val error = result.value.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }

    data class Request(
        val userIds: List<String>,
        val freshness: Duration,
    )

    sealed class Response {
        data class Success(val users: List<User>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
