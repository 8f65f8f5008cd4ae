/*
 * Fetches groups by id with one POST to the groups cache endpoint and returns the decoded
 * id-to-group map, or the thrown error, as an Either.
 */
package com.m360.mobile.group.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class GroupApi(
    private val client: HttpClient,
) {
    suspend fun getGroups(groupIds: List<String>): Either<Map<String, ApiGroup>, Throwable>
        = try {
            Success(
                client.post("groups/cache") {
                    setBody(GroupCacheArgument(groupIds))
                }.body<Map<String, ApiGroup>>()
            )
        } catch (e: Throwable) {
            // Any exception from sending the request or decoding the body becomes a Failure
            // instead of reaching the caller.
            Failure(e)
        }
}
