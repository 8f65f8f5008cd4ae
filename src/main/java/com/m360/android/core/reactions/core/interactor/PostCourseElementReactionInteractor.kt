/*
 * Posts a reaction on a course element and records an analytics event only when the post succeeds.
 * A caller builds a Request and passes it to post. post switches to the IO dispatcher, calls the
 * repository, runs the analytics call on a successful Result, then folds the Result into one of
 * two Response cases.
 */
package com.m360.android.core.reactions.core.interactor

import com.m360.android.core.amplitude.AmplitudeManagerImpl
import com.m360.android.core.amplitude.model.ReactionOrigin
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostCourseElementReactionInteractor(
    private val reactionsRepository: ReactionsRepository,
    private val amplitudeManager: AmplitudeManagerImpl,
) {

    data class Request(
        val courseId: String,
        val elementId: String,
        val courseElementType: CourseElementType,
        val reactionType: ReactionType,
        val reactionOrigin: ReactionOrigin
    )

    /**
     * Failure carries no error detail, because fold discards the Result's exception.
     */
    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    /**
     * Only failures carried inside the returned Result become Response.Failure; an exception
     * thrown directly still reaches the caller.
     */
    suspend fun post(request: Request): Response =
        withContext(Dispatchers.IO) {
            reactionsRepository.postReaction(
                request.courseId,
                request.courseElementType,
                request.elementId,
                request.reactionType,
            ).onSuccess {
                // This runs before fold and only on success, so a failed post records no analytics
                // event.
                amplitudeManager.onReaction(
                    request.reactionOrigin,
                    request.reactionType,
                )
            }.fold(
                onSuccess = { Response.Success },
                onFailure = { Response.Failure }
            )
        }
}
