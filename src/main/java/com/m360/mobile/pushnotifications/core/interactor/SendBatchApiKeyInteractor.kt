/*
 * Sends a Batch API key through the repository and turns the Either result into a Success or
 * Failure response.
 */
package com.m360.mobile.pushnotifications.core.interactor

import com.m360.mobile.pushnotifications.core.repository.PushNotificationsRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map

class SendBatchApiKeyInteractor(
    private val pushNotificationsRepository: PushNotificationsRepository
) {

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

    data class Request(
        val batchApiKey: String
    )

    suspend fun execute(request: Request): Response {
        val result = pushNotificationsRepository.sendBatchApiKey(request.batchApiKey)
            .map { Response.Success }
        /**
         * Either.First already holds Success from the map above. On Either.Second the value is
         * converted to M360Error and reported before being wrapped in Failure, so callers get an
         * error that has already been reported.
         */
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
