/*
 * Fetches one reaction by id via the repository and maps the Either result: First becomes Success
 * holding the reaction, and Second becomes Failure holding the Throwable.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.Reaction
import com.m360.mobile.util.Either

class GetReactionInteractor(private val reactionsRepository: ReactionsRepository) {
    data class Request(val reactionId: String)
    sealed class Response {
        data class Success(val reaction: Reaction) : Response()
        data class Failure(val exception: Throwable) : Response()
    }

    /**
     * Being a suspend function, it must be called from a coroutine or from another suspend
     * function.
     */
    suspend fun execute(request: Request): Response {
        val result = reactionsRepository
            .getReaction(request.reactionId)
        return when (result) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> Response.Failure(result.value)
        }
    }
}
