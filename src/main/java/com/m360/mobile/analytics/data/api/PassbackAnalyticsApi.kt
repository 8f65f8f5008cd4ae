/*
 * Posts one analytics event to the publishEvent endpoint, with a body built from the event name,
 * the properties converted to JSON and the current environment token.
 */
package com.m360.mobile.analytics.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.extensions.toJsonElement
import com.m360.mobile.util.network.PassbackConfigProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class PassbackAnalyticsApi(
    private val client: HttpClient,
    private val configProvider: PassbackConfigProvider,
) {
    suspend fun logEvent(
        name: String,
        properties: Map<String, Any>,
    ): Either<Any, Throwable> = try {
        Success(
            client.post("publishEvent") {
                setBody(
                    PassbackAnalyticsApiBody(
                        eventType = name,
                        properties.toJsonElement(),
                        token = configProvider.environment.token,
                    )
                )
            }
        )
    } catch (e: Throwable) {
        // Anything thrown inside the try, including from reading the token or converting
        // properties to JSON, is returned as a Failure instead of propagating.
        Failure(e)
    }
}
