/*
 * Posts the given key to the current user's mobile token endpoint, tagged with the batch service,
 * and wraps the outcome in Either instead of throwing.
 */
package com.m360.mobile.pushnotifications.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class PushNotificationsApi(
    private val client: HttpClient
) {

    internal suspend fun sendBatchApiKey(apiKey: String): Either<Any, Throwable> {
        return try {
            val response = client.post("users/me/mobileTokens") {
                setBody(
                    ApiBatchApiKeyParams(
                        token = apiKey,
                        service = "batch"
                    )
                )
            }
            Success(response)
        } catch (e: Throwable) {
            // Exceptions come back as a value, so callers inspect the result rather than catching.
            Failure(e)
        }
    }

}
