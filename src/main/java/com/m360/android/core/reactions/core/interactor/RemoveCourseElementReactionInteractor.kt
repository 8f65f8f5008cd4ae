/*
 * Deletes one reaction of a given type from a course element through the repository on the IO
 * dispatcher, then turns the repository's Result into a Success or Failure response.
 */
package com.m360.android.core.reactions.core.interactor

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveCourseElementReactionInteractor(
    private val reactionsRepository: ReactionsRepository
) {
    data class Request(
        val elementId: String,
        val courseElementType: CourseElementType,
        val reactionType: ReactionType
    )

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    /**
     * The repository takes the element type before the id, unlike the Request field order;
     * switching to Dispatchers.IO lets callers suspend from the main thread.
     */
    suspend fun remove(request: Request) = withContext(Dispatchers.IO) {
        with(request) {
            reactionsRepository.deleteReaction(
                courseElementType,
                elementId,
                reactionType
            )
        }.toResponse()
    }

    /**
     * Every failed Result, whatever its exception, becomes the same Failure object, so callers
     * cannot tell causes apart.
     */
    private fun Result<Unit>.toResponse(): Response {
        return if (isSuccess) Response.Success else Response.Failure
    }
}
