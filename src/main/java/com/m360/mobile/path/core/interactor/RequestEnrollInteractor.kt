/*
 * Requests enrollment in a path session through the repository and turns the outcome into a
 * Response. Success carries the requested session id. Any failure is converted to an M360Error,
 * reported, and wrapped in Failure.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getFirstOrElse
import com.m360.mobile.util.map

class RequestEnrollInteractor(
    private val pathRepository: PathRepository,
) {
    suspend operator fun invoke(sessionId: Id<PathSession>): Response =
        pathRepository.requestEnroll(sessionId)
            .map { Response.Success(sessionId) }
            .getFirstOrElse {
                val error = it.toM360Error()
                // Reporting happens here, so a caller receiving Failure gets an error that is
                // already reported.
                error.report()
                Response.Failure(error)
            }

    sealed class Response {
        data class Success(val sessionId: Id<PathSession>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
