/*
 * Sends a course configuration for an attempt and registration to the online repository and turns
 * the resulting Either into a two-case Response. Callers can then match on Success or Failure
 * instead of on Either.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either

class UploadProgressInteractor(
    private val rusticiRepository: OnlineRusticiRepository,
) {
    /**
     * Each field is passed unchanged to synchroniseCourseConfiguration as the attempt id, the
     * registration id and the configuration.
     */
    data class Request(
        val attemptId: Id<IAttempt>,
        val registrationId: String,
        val configuration: String,
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    /**
     * A repository failure becomes Response.Failure carrying its throwable; on success
     * Response.Success is returned.
     */
    suspend fun execute(request: Request) =
        when (
            val result = rusticiRepository.synchroniseCourseConfiguration(
                request.attemptId,
                request.registrationId,
                request.configuration,
            )
        ) {
            is Either.First -> Response.Success
            is Either.Second -> Response.Failure(result.value)
        }
}
