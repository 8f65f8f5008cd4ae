/*
 * Wraps an injected Ktor HttpClient to GET platform data and to POST feature keys as JSON,
 * decoding each response body into its declared return type.
 */
package com.m360.mobile.validations.validations.data.api.platform

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PlatformApi(
    private val apiClient: HttpClient
) {
    suspend fun platform(): ApiPlatform = apiClient.get("platform").body()

    suspend fun computeActiveFeatures(featureKeys: ApiFeatureKeys): ApiFeatures =
        apiClient.post("features/computeActiveFeatures") {
            // Marks the body as JSON so Ktor's content negotiation picks a JSON serializer for
            // featureKeys.
            contentType(ContentType.Application.Json)
            setBody(featureKeys)
        }.body()
}
