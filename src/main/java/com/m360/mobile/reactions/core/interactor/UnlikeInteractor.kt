/*
 * Removes a like from a target through the repository and turns its Either result into Success, or
 * into a Failure that keeps the exception instead of discarding it.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.util.map
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.util.Either

class UnlikeInteractor(
    private val reactionsRepository: ReactionsRepository
) {

    /**
     * After map, Either.First holds Success, which is returned as is, and Either.Second holds the
     * repository's Throwable, which is wrapped in Failure.
     */
    suspend fun execute(request: Request): Response =
        reactionsRepository.unlike(
            targetCollection = request.targetCollection,
            targetId = request.targetId
        ).map {
            Response.Success
        }
            .let { either ->
                when (either) {
                    is Either.First -> either.value
                    is Either.Second -> Response.Failure(either.value)
                }
            }

    /**
     * These are collection names callers can put in Request.targetCollection; the string is not
     * checked against them here.
     */
    companion object {
        const val TARGET_POST = "posts"
        const val TARGET_REPLY = "replies"
    }

    data class Request(
        val targetCollection: String,
        val targetId: String
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val exception: Throwable) : Response()
    }
}
