/*
 * Fetches the path workspace with a GET request and returns either the decoded result or the error
 * that stopped it.
 */
package com.m360.mobile.workspace.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class PathWorkspaceApi(private val client: HttpClient) {

    suspend fun getPathWorkspace(): Either<ApiPathWorkspace, Throwable> = runCatching {
        // Sending the request and decoding the body both run inside runCatching, so network and
        // parse errors alike end up as Failure.
        client.get("paths/workspace").body<ApiPathWorkspace>()
    }.fold(
        { Success(it) },
        { Failure(it) },
    )
}
