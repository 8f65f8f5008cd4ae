/*
 * Issues the path requests through the injected client; the standard runCatching turns any
 * exception, a failed decoding included, into a failed Result.
 */
package com.m360.mobile.path.data

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * The earlier path API that [ApiPathRepository] calls (the current one is `api/PathApi`): the
 * same routes for a path and its tracking, read into the earlier payloads, and the self
 * enrolment on the path itself; each call's outcome as a [Result].
 */
class PathApi(private val client: HttpClient) {
    suspend fun getPath(pathId: String): Result<ApiPath> = runCatching {
        client.get("paths/$pathId").body<ApiPath>()
    }

    suspend fun selfEnrollToPath(pathId: String): Result<Unit> = runCatching {
        // The response is discarded, so only a thrown exception marks failure; the trailing Unit
        // gives the Result its type.
        client.put("paths/$pathId/self-enroll")
        Unit
    }

    suspend fun getPathTracking(pathId: String, userId: String): Result<ApiPathTracking> = runCatching {
        // Tracking is read with a POST whose body is the map with updated set to true, not with a
        // GET.
        client.post("paths/$pathId/tracking/$userId") {
            setBody(mapOf("updated" to true))
        }.body<ApiPathTracking>()
    }
}
