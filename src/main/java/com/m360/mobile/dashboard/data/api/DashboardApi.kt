/*
 * Wraps four dashboard HTTP endpoints, each inside runCatching folded into Either, so callers
 * branch on Success or Failure instead of catching exceptions. Paths are relative and are resolved
 * by the injected client.
 */
package com.m360.mobile.dashboard.data.api

import com.m360.mobile.program.data.api.ApiProgramSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * Raw HTTP calls for the dashboard feature. Any error thrown while sending the request
 * or reading the body is returned as a [Failure].
 */
class DashboardApi(private val client: HttpClient) {

    /**
     * Fetches in-progress sessions with the query filter=mine and decodes the body as a list of
     * ApiMySession.
     */
    suspend fun getMySessions(): Either<List<ApiMySession>, Throwable> = runCatching {
        client.get("programSessions/contents?type=inProgress&filter=mine").body<List<ApiMySession>>()
    }.fold(
        onSuccess = { Success(it) },
        onFailure = { Failure(it) },
    )

    /**
     * The session id is placed into the path as given.
     */
    suspend fun getSession(sessionId: String): Either<ApiProgramSession, Throwable> = runCatching {
        client.get("programSessions/$sessionId").body<ApiProgramSession>()
    }.fold(
        onSuccess = { Success(it) },
        onFailure = { Failure(it) },
    )

    /**
     * Reads per-user progress stats for one session.
     */
    suspend fun getSessionUsersProgress(sessionId: String): Either<List<ApiUserProgress>, Throwable> = runCatching {
        client.get("stats/sessions/$sessionId/users").body<List<ApiUserProgress>>()
    }.fold(
        onSuccess = { Success(it) },
        onFailure = { Failure(it) },
    )

    /**
     * Success wraps the raw put response, not a decoded body; the request body is a map whose key
     * users holds the id list.
     */
    suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Any, Throwable> = runCatching {
        client.put("programSessions/$sessionId/revive") {
            setBody(mapOf("users" to userIds.map { it }))
        }
    }.fold(
        onSuccess = { Success(it) },
        onFailure = { Failure(it) },
    )
}
