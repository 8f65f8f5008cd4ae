/*
 * Issues the pinned-post HTTP calls through a Ktor client and turns every thrown error into a
 * Failure instead of propagating it.
 */
package com.m360.mobile.pin.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put

class PinnedPostApi(private val client: HttpClient) {

    /**
     * GETs feeds/pinnedPost/{groupId} and decodes it as ApiPinnedPost; an exception from the
     * request or decoding becomes Failure.
     */
    internal suspend fun getPostPinning(groupId: String): Either<ApiPinnedPost, Throwable> {
        return try {
            Success(
                client
                        .get("feeds/pinnedPost/$groupId")
                        .body<ApiPinnedPost>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Pinning and unpinning are both PUTs to per-post paths with no request body; the response is
     * read as Any, so its content is not inspected.
     */
    internal suspend fun pinPost(postId: String): Either<Any, Throwable> {
        return try {
            Success(
                client
                        .put("feeds/$postId/pin")
                        .body<Any>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    internal suspend fun unpinPost(postId: String): Either<Any, Throwable> {
        return try {
            Success(
                client
                        .put("feeds/$postId/unpin")
                        .body<Any>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
