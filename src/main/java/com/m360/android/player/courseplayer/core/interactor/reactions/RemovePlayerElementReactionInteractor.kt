/*
 * Deletes a reaction on a course element on the IO dispatcher and reports a plain success or
 * failure. The element type comes from the request or, if the request has none, from the element
 * of that id in the player repository's current attempt. Without a type, no delete is attempted.
 */
package com.m360.android.player.courseplayer.core.interactor.reactions

import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.toCourseElementType
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class RemovePlayerElementReactionInteractor @Inject constructor(
    private val reactionsRepository: ReactionsRepository,
    private val playerRepository: CoursePlayerRepository,
) {
    /**
     * The repository result is reduced to Success only when isSuccess is true, so any error detail
     * it carries is dropped.
     */
    suspend fun remove(request: Request): Response = withContext(Dispatchers.IO) {
        // Falls back to the element type known by the current attempt
        val elementType = request.elementType ?: playerRepository.attempt?.getElement(request.elementId)?.type

        if (elementType != null) {
            reactionsRepository.deleteReaction(
                courseElementType = elementType.toCourseElementType(),
                elementId = request.elementId,
                reactionType = request.reactionType,
            )
                .let { result ->
                    if (result.isSuccess) Response.Success
                    else Response.Failure
                }
        } else {
            // Reached when the request has no type and either no attempt is loaded or the attempt
            // has no element with this id.
            Response.Failure
        }
    }

    /**
     * elementType may be null, in which case remove needs a loaded attempt that contains
     * elementId.
     */
    data class Request(
        val elementId: String,
        val reactionType: ReactionType,
        val elementType: CourseElementEntity.Type?,
    )

    /**
     * Neither outcome carries data, so callers can only branch on which object they got back.
     */
    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }
}
