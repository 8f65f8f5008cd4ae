/*
 * Wraps SCORM attempt HTTP endpoints on a Ktor client: it fetches an attempt by SCORM id, pushes
 * tracking data by attempt id, and asks whether an attempt must be closed. Every call catches any
 * Throwable, including decoding errors from body(), and returns it as Failure.
 */
package com.m360.mobile.scorm.data.api

import com.m360.mobile.scorm.data.api.entity.ApiScormAttempt
import com.m360.mobile.scorm.data.api.entity.ApiScormCompletedResponse
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody

import kotlinx.serialization.json.JsonElement

class ScormApi(private val client: HttpClient) {
    internal suspend fun getScormAttempt(
        scormId: String,
        attemptId: String?,
    ): Either<ApiScormAttempt, Throwable> = try {
        Success(
            client
                .get("scorm/attempt/$scormId") {
                    // A null attemptId adds no query parameter, so the request then names only the
                    // SCORM.
                    parameter("attempt", attemptId)
                }
                .body<ApiScormAttempt>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun updateScormAttempt(
        attemptId: String,
        scormData: JsonElement?,
    ): Either<Any, Throwable> = try {
        // Success carries the raw HttpResponse; its status is not inspected here, so only thrown
        // errors become Failure.
        Success(
            client
                .put("scorm/attempt/$attemptId") {
                    setBody(scormData)
                }
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun checkIfScormCompleted(
        attemptId: String,
    ): Either<ApiScormCompletedResponse, Throwable> = try {
        Success(
            client
                .get("scorm/attempt/$attemptId/checkIfMustBeClosed")
                .body<ApiScormCompletedResponse>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }
}
