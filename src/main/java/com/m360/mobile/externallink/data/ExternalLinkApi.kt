/*
 * Fetches the user's custom links with the injected Ktor client and returns the decoded list
 * wrapped in Success.
 */
package com.m360.mobile.externallink.data

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class ExternalLinkApi(
    private val client: HttpClient,
) {
    internal suspend fun getAllExternalLinks(): Either<List<ApiExternalLink>, Throwable> = try {
        Success(client.get("customlinks/customuserlinks").body<List<ApiExternalLink>>())
    } catch (e: Throwable) {
        // Any exception from the request or from decoding the body is returned as Failure, not
        // thrown.
        Failure(e)
    }
}
