/*
 * Posts one offline attempt through the injected client and hands the outcome back as an Either,
 * never letting an exception reach the caller.
 */
package com.m360.mobile.offline.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class OfflineApi(private val client: HttpClient) {

    /**
     * Sends one attempt recorded offline; any request or status error becomes a Failure.
     */
    internal suspend fun upload(attempt: ApiOfflineAttempt): Either<Unit, Throwable> = try {
        client.post {
            url("attempts/offline")
            setBody(attempt)
        }
        // Reached only if post returned without throwing; the response body is never read.
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}
