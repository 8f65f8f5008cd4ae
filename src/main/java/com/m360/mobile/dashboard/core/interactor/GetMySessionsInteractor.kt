/*
 * Fetches the sessions from the repository and reshapes its Either result into a Response, turning
 * a Throwable into an M360Error.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error

class GetMySessionsInteractor(private val repository: DashboardRepository) {

    suspend fun execute(): Response =
        when (val result = repository.getMySessions()) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> Response.Failure(result.value.toM360Error())
        }

    /**
     * Callers match on these two cases instead of on Either.
     */
    sealed class Response {
        data class Success(val mySessions: List<MySession>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
