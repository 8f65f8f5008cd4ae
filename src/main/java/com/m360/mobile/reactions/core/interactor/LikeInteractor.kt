/*
 * Asks the repository to like a target and turns its two-sided result into either Success or a
 * Failure that carries the throwable.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.util.fold

class LikeInteractor(private val reactionsRepository: ReactionsRepository) {

    /**
     * The repository result's first branch counts as success and its value is dropped, while the
     * second branch is wrapped in Failure.
     */
    suspend fun execute(request: Request) : Response =
        reactionsRepository.like(
            targetCollection = request.targetCollection,
            targetId = request.targetId
        ).fold(
            onSecond = { Response.Failure(it) },
            onFirst = { Response.Success }
        )

    data class Request(val targetCollection: String, val targetId: String)

    sealed class Response {

        object Success : Response()

        data class Failure(val exception: Throwable) : Response()

    }

    companion object {

        const val TARGET_POST = "posts"

        const val TARGET_REPLY = "replies"

    }

}
