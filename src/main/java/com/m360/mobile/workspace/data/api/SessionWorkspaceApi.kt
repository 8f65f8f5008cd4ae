/*
 * Fetches the program-session workspace with a GET request and wraps the decoded body or any
 * thrown error in Either.
 */
package com.m360.mobile.workspace.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class SessionWorkspaceApi(private val client: HttpClient) {

    /**
     * runCatching catches every Throwable, including coroutine cancellation, so Failure can hold a
     * cancellation as well as a network or decoding error.
     */
    suspend fun getSessionsWorkspace(): Either<ApiSessionWorkspace, Throwable> = runCatching {
        client.get("programSessions/workspace").body<ApiSessionWorkspace>()
    }.fold(
        { Success(it) },
        { Failure(it) },
    )
}
