/*
 * Cancels a pending enrollment request for a path session through the repository and turns the
 * outcome into a sealed Response. Success carries back the same session id. Any failure is
 * converted to an M360Error, reported, and then wrapped in Failure.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class CancelRequestEnrollInteractor (
    private val pathRepository: PathRepository
) {
    sealed class Response {
        data class Success(val sessionId: Id<PathSession>): Response()
        data class Failure(val error: M360Error): Response()
    }

    suspend operator fun invoke(sessionId: Id<PathSession>): Response {
        // mapFirst swaps the repository's success value for a Success response, so only the error
        // side needs handling below.
        val result = pathRepository.cancelRequestEnroll(sessionId) mapFirst { Response.Success(sessionId) }
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }
}
