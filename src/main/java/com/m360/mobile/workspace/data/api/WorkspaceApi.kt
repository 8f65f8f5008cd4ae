/*
 * Fetches three workspace lists, each with one GET on a relative path through the injected client.
 * Any exception thrown is returned as Failure rather than propagated.
 */
package com.m360.mobile.workspace.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class WorkspaceApi(
    private val client: HttpClient,
) {
    suspend fun getWorkspaceStarted(): Either<List<ApiTrainingId>, Throwable> = try {
        // Errors from both the request and decoding the body end up in Failure, since body() runs
        // inside the try.
        Success(client.get("workspace/started").body<List<ApiTrainingId>>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getWorkspaceCompleted(): Either<List<ApiTrainingId>, Throwable> = try {
        Success(client.get("workspace/completed").body<List<ApiTrainingId>>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getWorkspaceAssigned(): Either<List<String>, Throwable> = try {
        // Unlike the other two calls, this decodes plain strings rather than ApiTrainingId pairs.
        Success(client.get("workspace/assignedPaths").body<List<String>>())
    } catch (e: Throwable) {
        Failure(e)
    }
}
