/*
 * Deletes one reaction of a given type from a target via the repository, then maps the
 * repository's Either result to a sealed Response, so callers branch on Success or Failure instead
 * of unwrapping Either.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.util.Either

class DeleteReactionInteractor(private val reactionsRepository: ReactionsRepository) {
    data class Request(val targetCollection: Reactions.TargetCollection, val targetId: String, val reactionType: Reactions.Type)
    sealed class Response {
        object Success : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    suspend fun execute(request: Request): Response {
        val result = reactionsRepository
            .deleteReaction(
                targetCollection = request.targetCollection, targetId = request.targetId, reactionType = request.reactionType
            )
        // Any value carried by Either.First is dropped, since Success is an object with no
        // payload; only the Throwable from Either.Second is kept.
        return when (result) {
            is Either.First -> Response.Success
            is Either.Second -> Response.Failure(result.value)
        }
    }
}
