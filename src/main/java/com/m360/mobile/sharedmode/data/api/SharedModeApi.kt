/*
 * Wraps a Ktor HttpClient that reads shared-mode data from two relative paths. Each request's
 * response or thrown error is turned into an Either, so errors never propagate.
 */
package com.m360.mobile.sharedmode.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class SharedModeApi(private val client: HttpClient) {

    suspend fun getVisibleSharedModeContent(): Either<ApiSharedModeContent, Throwable> = try {
        // The request and the body decoding share one try, so network and parsing errors both
        // become Failure.
        Success(client.get("offline/visible").body<ApiSharedModeContent>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getAllSharedModeIds(): Either<ApiSharedModeIds, Throwable> = try {
        Success(client.get("offline/allIds").body<ApiSharedModeIds>())
    } catch (e: Throwable) {
        Failure(e)
    }
}
